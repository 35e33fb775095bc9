package app.core;

/**
 * A cell format for writing: a font and a display format.
 */
public class CellFormat {

	private WritableFont font;
	private FormatSpec format;

	CellFormat(WritableFont font, FormatSpec format) {
		this.font = font;
		this.format = format;
	}

	CellFormat(WritableFont font) {
		this(font, DisplayFormats.DEFAULTS);
	}

	CellFormat(FormatSpec format) {
		// Each call makes a new Arial font.
		this(new WritableFont(WritableFont.ARIAL), format);
	}
}
