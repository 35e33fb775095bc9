package app.core;

/**
 * A sheet of a workbook being read.
 */
interface Config {
	/**
	 * Readers branch on this through isBiff8.
	 */
	FormatVersion getFormatVersion();

	SpreadReader getWorkbook();
}
