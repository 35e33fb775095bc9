/*
 * Holds a font's attributes, filled either from loose values or from a FontInfo. Each attribute
 * except name and locked has a setter.
 */
package app.core;

/**
 * A font: name, point size, weight, italic, underline, colour, script and strikeout. It is locked
 * once it is in use.
 */
class SettingsRecord {

	private String name;
	private int size;
	private int weight;
	private boolean italic;
	private int underline;
	private int color;
	private int script;
	private boolean strikeout;
	private boolean locked;

	SettingsRecord(String name, int size, int weight, boolean italic, int underline, int color,
			int script) {
		this.name = name;
		this.size = size;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.color = color;
		this.script = script;
	}

	/**
	 * Underline and colour are stored as enum ordinals, while the script is stored as its code.
	 */
	SettingsRecord(FontInfo font) {
		this(font.getName(), font.getPointSize(), font.getBoldWeight(), font.isItalic(),
				font.getUnderlineStyle().ordinal(), font.getColour().ordinal(),
				font.getScriptStyle().getCode());
		// Set after the delegating call because the seven-argument constructor has no strikeout
		// parameter. Through that constructor alone, strikeout stays false.
		strikeout = font.isStruckout();
	}

	boolean isLocked() {
		return locked;
	}

	void setSize(int size) {
		this.size = size;
	}

	void setWeight(int weight) {
		this.weight = weight;
	}

	void setItalic(boolean italic) {
		this.italic = italic;
	}

	void setUnderline(int underline) {
		this.underline = underline;
	}

	void setColor(int color) {
		this.color = color;
	}

	void setScript(int script) {
		this.script = script;
	}

	void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}
}
