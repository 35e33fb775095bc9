package app.core;

/**
 * A sheet, format or font could not be changed while writing.
 */
public class BaseScene extends StorageException {

	static final String ALREADY_INITIALIZED = "Attempt to modify a format that is already in use";
	static final String LOCKED = "Attempt to modify a font that is already in use";

	BaseScene(String message) {
		super(message);
	}
}
