package app.core;

/**
 * A font for writing: face, point size, weight, italic, underline, colour and script. Left out,
 * they are 10 points, normal weight, not italic, not underlined, default colour, normal script.
 */
public class BaseFont {

	static final FontName ARIAL_FACE = new FontName("Arial");
	static final FontName TIMES_FACE = new FontName("Times New Roman");
	/**
	 * 0x190 is 400 (normal) and 0x2BC is 700 (bold).
	 */
	static final BoldStyle NORMAL_WEIGHT = new BoldStyle(0x190);
	static final BoldStyle BOLD_WEIGHT = new BoldStyle(0x2BC);

	private FontName face;
	private int size;
	private BoldStyle weight;
	private boolean italic;
	private PathType underline;
	private StyleColor color;
	private VariantKind script;

	/**
	 * Each shorter constructor fills in one more default and delegates, ending at the
	 * seven-argument one.
	 */
	BaseFont(FontName face) {
		this(face, 10);
	}

	BaseFont(FontName face, int size) {
		this(face, size, NORMAL_WEIGHT);
	}

	BaseFont(FontName face, int size, BoldStyle weight) {
		this(face, size, weight, false);
	}

	BaseFont(FontName face, int size, BoldStyle weight, boolean italic) {
		this(face, size, weight, italic, PathType.LINEAR);
	}

	BaseFont(FontName face, int size, BoldStyle weight, boolean italic, PathType underline) {
		this(face, size, weight, italic, underline, StyleColor.DEFAULT);
	}

	BaseFont(FontName face, int size, BoldStyle weight, boolean italic, PathType underline,
			StyleColor color) {
		this(face, size, weight, italic, underline, color, VariantKind.NORMAL);
	}

	/**
	 * Every other constructor arrives here, so this is the only place the fields are set.
	 */
	BaseFont(FontName face, int size, BoldStyle weight, boolean italic, PathType underline,
			StyleColor color, VariantKind script) {
		this.face = face;
		this.size = size;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.color = color;
		this.script = script;
	}

	/**
	 * A font face, by name.
	 */
	static class FontName {
		private final String name;

		FontName(String name) {
			this.name = name;
		}
	}

	/**
	 * A font weight: 400 normal, 700 bold.
	 */
	static class BoldStyle {
		private final int weight;

		BoldStyle(int weight) {
			this.weight = weight;
		}
	}
}
