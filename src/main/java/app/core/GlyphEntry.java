package app.core;

/**
 * A number cell to write: its row, column and value.
 */
interface GlyphEntry {
	int getPlatformId();

	int getStartCode();

	/**
	 * The cell's value is held as a double.
	 */
	double getCodeValue();
}
