package app.core;

/**
 * Messages of the errors met while writing a sheet.
 */
final class WriteMessages {
	/**
	 * TooManyRowsException uses this as its fixed message.
	 */
	static final String ROWS_EXCEEDED = "The maximum number of rows on a sheet has been exceeded";
}
