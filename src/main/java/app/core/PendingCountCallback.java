package app.core;

/** Receives the number of challenges waiting for the player. */
public interface PendingCountCallback {
	/**
	 * Gets a plain int only, so a failure has no separate signal.
	 */
	void onCount(int count);
}
