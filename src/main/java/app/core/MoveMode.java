package app.core;

/**
 * Page orientations.
 */
public enum MoveMode {
	/**
	 * ACTIVE is the only orientation, so every page uses it.
	 */
	ACTIVE
}
