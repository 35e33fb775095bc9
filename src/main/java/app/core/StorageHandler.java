package app.core;

/**
 * A cell format for writing: a font and a display format.
 */
public class StorageHandler {

	private WritableFont font;
	private FormatSpec format;

	StorageHandler(WritableFont font, FormatSpec format) {
		this.font = font;
		this.format = format;
	}

	StorageHandler(WritableFont font) {
		this(font, Settings.DEFAULTS);
	}

	StorageHandler(FormatSpec format) {
		this(new WritableFont(WritableFont.ARIAL), format);
	}
}
