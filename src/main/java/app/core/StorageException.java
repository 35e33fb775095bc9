package app.core;

/**
 * A workbook could not be written.
 */
public class StorageException extends Exception {

	/**
	 * Package-private, so only code in this package can create it directly.
	 */
	StorageException(String message) {
		super(message);
	}
}
