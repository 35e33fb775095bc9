package app.core;

/** Receives a challenge and its opponent; both may be null when none was found. */
public interface ChallengeCallback {
	/**
	 * Check both arguments for null before using either.
	 */
	void onChallenge(Challenge challenge, PlayerProfile opponent);
}
