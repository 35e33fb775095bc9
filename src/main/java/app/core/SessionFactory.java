package app.core;

/**
 * The workbook's cell styles, by index.
 */
interface SessionFactory {
	/**
	 * The index selects which of the workbook's cell styles is returned.
	 */
	CellStyle createSession(int index);
}
