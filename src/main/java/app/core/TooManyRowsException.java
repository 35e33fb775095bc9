package app.core;

/**
 * A sheet would have more rows than it can hold.
 */
public class TooManyRowsException extends BaseScene {

	public TooManyRowsException() {
		super(WriteMessages.ROWS_EXCEEDED);
	}
}
