package app.core;

/**
 * Exposes the base class defaults and the underline and script constants as public static fields,
 * so callers can use them without referring to BaseFont, PathType or VariantKind.
 */
public class WritableFont extends BaseFont {
	/**
	 * Aliases only: each field holds the same object as the BaseFont constant it is set from.
	 */
	public static final BaseFont.FontName ARIAL 		= BaseFont.ARIAL_FACE;
	public static final BaseFont.FontName TIMES 		= BaseFont.TIMES_FACE;
	public static final BaseFont.BoldStyle NO_BOLD 		= BaseFont.NORMAL_WEIGHT;
	public static final BaseFont.BoldStyle BOLD 		= BaseFont.BOLD_WEIGHT;
	
	
	/**
	 * Underline styles, passed as the underline argument of the constructors below.
	 */
	public static final PathType pathTypeLinear		= PathType.LINEAR;
	public static final PathType pathTypeCatmull		= PathType.CATMULL;
	public static final PathType pathTypeBezier		= PathType.BEZIER;
	public static final PathType pathTypeCubic		= PathType.CUBIC;
	public static final PathType pathTypeSine		= PathType.SINE;
	
	
	/**
	 * Script positions, passed as the script argument of the last constructor.
	 */
	public static final VariantKind NORMAL_SCRIPT = VariantKind.NORMAL;
	public static final VariantKind SUPERSCRIPT = VariantKind.SUPER;
	public static final VariantKind SUBSCRIPT = VariantKind.SUB;
	
	/**
	 * Every constructor passes its arguments straight to the matching BaseFont constructor.
	 */
	public WritableFont(FontName face) {
		super(face);
	}

	public WritableFont(FontName face, int size) {
		super(face, size);
	}

	public WritableFont(FontName face, int size, BoldStyle weight) {
		super(face, size, weight);
	}

	public WritableFont(FontName face, int size, BoldStyle weight, boolean italic) {
		super(face, size, weight, italic);
	}

	public WritableFont(FontName face, int size, BoldStyle weight, boolean italic,
			PathType underline) {
		super(face, size, weight, italic, underline);
	}

	public WritableFont(FontName face, int size, BoldStyle weight, boolean italic,
			PathType underline, StyleColor color) {
		super(face, size, weight, italic, underline, color);
	}

	public WritableFont(FontName face, int size, BoldStyle weight, boolean italic,
			PathType underline, StyleColor color,
			VariantKind script) {
		super(face, size, weight, italic, underline, color, script);
	}

}
