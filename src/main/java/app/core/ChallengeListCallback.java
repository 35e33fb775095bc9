package app.core;

import java.util.List;

/** Receives the player's challenges and, at the same index, each opponent; both may be null. */
public interface ChallengeListCallback {
	/**
	 * The lists pair by index: an opponent belongs to the challenge at the same position.
	 */
	void onDone(List<Challenge> challenges, List<PlayerProfile> players);
}
