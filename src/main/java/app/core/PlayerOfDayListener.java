package app.core;

/** Receives the player of the day, or a failure. */
public interface PlayerOfDayListener {
	void onPlayer(PlayerProfile player);
	/**
	 * No reason is passed, so callers cannot tell failures apart.
	 */
	void onFail();
}
