package app.core;

/**
 * A sheet would have more rows than it can hold.
 */
public class TooManyRowsException extends SheetWriteException {

	public TooManyRowsException() {
		// Always carries the fixed rows-exceeded message, with no sheet details.
		super(WriteMessages.ROWS_EXCEEDED);
	}
}
