package app.core;

/**
 * A sheet, format or font could not be changed while writing.
 */
public class SheetWriteException extends StorageException {

	/**
	 * Constructor messages: the first is for formats, the second for fonts.
	 */
	static final String ALREADY_INITIALIZED = "Attempt to modify a format that is already in use";
	static final String LOCKED = "Attempt to modify a font that is already in use";

	SheetWriteException(String message) {
		super(message);
	}
}
