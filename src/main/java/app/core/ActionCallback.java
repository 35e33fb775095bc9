package app.core;

/** An action run once a login has finished. */
public interface ActionCallback {
	/**
	 * Takes no arguments; the implementation holds whatever state it needs.
	 */
	void run();
}
