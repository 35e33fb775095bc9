package app.core;

/**
 * A sheet of a workbook being read.
 */
interface Config {
	FormatVersion getSettings();

	SpreadReader getProtocol();
}
