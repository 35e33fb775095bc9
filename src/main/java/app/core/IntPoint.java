package app.core;

/**
 * A country code.
 */
interface IntPoint {
	/**
	 * The country code itself is read through getX.
	 */
	int getX();
}
