/*
 * Holds a cell style's font, formats and appearance settings, set one by one through the apply
 * methods and taken whole by the copy constructor. Border lines and their colours live in two
 * parallel arrays indexed by Side ordinal.
 */
package app.core;

import java.text.NumberFormat;

/**
 * A cell style: font, display format, alignment, fill, borders, protection and outline level, and
 * its index among the workbook's styles.
 */
class CellStyle implements StyleSource {

	static final int DEFAULT_KIND = 0;

	private SettingsRecord font;
	private FormatSpec format;
	private NumberFormat numberFormat;
	private int kind;
	private int parent;
	private int options;
	private int level;
	private int styleIndex;
	private boolean initialized;
	private boolean visible;
	private boolean enabled;
	private boolean locked;
	private TextAlign paint;
	private StyleColor color;
	private FillPattern fill;
	private BrushMode brush;
	private FilterMode filter;
	/**
	 * One slot per Side, by ordinal, so a new Side value grows both arrays.
	 */
	private LineStyle[] lines = new LineStyle[Side.values().length];
	private StyleColor[] lineColors = new StyleColor[Side.values().length];

	CellStyle(SettingsRecord font, FormatSpec format) {
		this.font = font;
		this.format = format;
	}

	CellStyle(CellStyle source) {
		font = source.font;
		format = source.format;
		numberFormat = source.numberFormat;
		kind = source.kind;
		parent = source.parent;
		options = source.options;
		level = source.level;
		visible = source.visible;
		enabled = source.enabled;
		locked = source.locked;
		paint = source.paint;
		color = source.color;
		fill = source.fill;
		brush = source.brush;
		filter = source.filter;
		// The border arrays are cloned, so setting a side on the copy leaves the source unchanged;
		// the font and format objects are shared, and styleIndex and initialized are not carried
		// over, so a copy starts at index 0 and not initialized.
		lines = source.lines.clone();
		lineColors = source.lineColors.clone();
	}

	/**
	 * The source must be a CellStyle.
	 */
	CellStyle(StyleSource source) {
		// Any other StyleSource throws ClassCastException here.
		this((CellStyle) source);
	}

	void setDetails(int kind, int parent) {
		this.kind = kind;
		this.parent = parent;
	}

	boolean isInitialized() {
		return initialized;
	}

	void applyPaint(TextAlign paint) {
		this.paint = paint;
	}

	void applyStyle(StyleColor color, FillPattern fill) {
		this.color = color;
		this.fill = fill;
	}

	void addOptions(int options) {
		// Bits are ORed in, so options gather across calls and none is cleared by this method.
		this.options |= options;
	}

	void applyVisibleFlag(boolean visible) {
		this.visible = visible;
	}

	void applyLevel(int level) {
		this.level = level;
	}

	void applyEnabledFlag(boolean enabled) {
		this.enabled = enabled;
	}

	void applyBrush(BrushMode brush) {
		this.brush = brush;
	}

	void applyFilter(FilterMode filter) {
		this.filter = filter;
	}

	void applyLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * The line and its colour go into the same Side slot of the two arrays.
	 */
	void applySide(Side side, LineStyle line, StyleColor color) {
		lines[side.ordinal()] = line;
		lineColors[side.ordinal()] = color;
	}

	int getStyleIndex() {
		return styleIndex;
	}

	NumberFormat getFormat() {
		return numberFormat;
	}
}
