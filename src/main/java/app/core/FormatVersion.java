package app.core;

/**
 * The file format version of a workbook.
 */
interface FormatVersion {
	/**
	 * True for BIFF8.
	 */
	boolean isBiff8();
}
