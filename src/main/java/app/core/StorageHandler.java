package app.core;

/**
 * A cell format for writing: a font and a display format.
 */
public class StorageHandler {

	private DefaultTweenOptions font;
	private FormatSpec format;

	StorageHandler(DefaultTweenOptions font, FormatSpec format) {
		this.font = font;
		this.format = format;
	}

	StorageHandler(DefaultTweenOptions font) {
		this(font, Settings.DEFAULTS);
	}

	StorageHandler(FormatSpec format) {
		this(new DefaultTweenOptions(DefaultTweenOptions.easeIn), format);
	}
}
