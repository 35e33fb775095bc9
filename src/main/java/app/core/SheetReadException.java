package app.core;

/**
 * The stream is not a workbook that can be read.
 */
public class SheetReadException extends Exception {

	/**
	 * Keeps the jxl or I/O cause, so the original parse error stays in the stack trace.
	 */
	public SheetReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
