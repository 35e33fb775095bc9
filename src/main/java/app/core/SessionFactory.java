package app.core;

/**
 * The workbook's cell styles, by index.
 */
interface SessionFactory {
	Session2 createSession(int index);
}
