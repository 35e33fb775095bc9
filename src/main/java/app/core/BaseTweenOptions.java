package app.core;

/**
 * A font for writing: face, point size, weight, italic, underline, colour and script. Left out,
 * they are 10 points, normal weight, not italic, not underlined, default colour, normal script.
 */
public class BaseTweenOptions {

	static final Ease easeInDefault = new Ease("Arial");
	static final Ease easeOutDefault = new Ease("Times New Roman");
	static final RepeatMode loopModeDefault = new RepeatMode(0x190);
	static final RepeatMode repeatModeDefault = new RepeatMode(0x2BC);

	private Ease face;
	private int size;
	private RepeatMode weight;
	private boolean italic;
	private PathType underline;
	private StyleColor color;
	private VariantKind script;

	BaseTweenOptions(Ease face) {
		this(face, 10);
	}

	BaseTweenOptions(Ease face, int size) {
		this(face, size, loopModeDefault);
	}

	BaseTweenOptions(Ease face, int size, RepeatMode weight) {
		this(face, size, weight, false);
	}

	BaseTweenOptions(Ease face, int size, RepeatMode weight, boolean italic) {
		this(face, size, weight, italic, PathType.LINEAR);
	}

	BaseTweenOptions(Ease face, int size, RepeatMode weight, boolean italic, PathType underline) {
		this(face, size, weight, italic, underline, StyleColor.DEFAULT);
	}

	BaseTweenOptions(Ease face, int size, RepeatMode weight, boolean italic, PathType underline,
			StyleColor color) {
		this(face, size, weight, italic, underline, color, VariantKind.NORMAL);
	}

	BaseTweenOptions(Ease face, int size, RepeatMode weight, boolean italic, PathType underline,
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
	static class Ease {
		private final String name;

		Ease(String name) {
			this.name = name;
		}
	}

	/**
	 * A font weight: 400 normal, 700 bold.
	 */
	static class RepeatMode {
		private final int weight;

		RepeatMode(int weight) {
			this.weight = weight;
		}
	}
}
