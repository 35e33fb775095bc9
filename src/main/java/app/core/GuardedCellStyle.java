/*
 * A CellStyle whose apply methods are reached through setters that check isInitialized before any
 * change, so all configuration has to happen before the base class marks the style initialised. A
 * rejected call throws before anything is applied.
 */
package app.core;

/**
 * Each setter works only until the style is initialised. After that it throws with
 * ALREADY_INITIALIZED.
 */
public class GuardedCellStyle extends CellStyle {
	/**
	 * This constructor and the copy constructor both reset the details to the default kind with
	 * value 0; the StyleSource constructor skips that and keeps what the source gives.
	 */
	protected GuardedCellStyle(SettingsRecord font, FormatSpec format) {
		super(font, format);
		this.setDetails(CellStyle.DEFAULT_KIND, 0);
	}

	GuardedCellStyle(CellStyle source) {
		super(source);
		this.setDetails(CellStyle.DEFAULT_KIND, 0);
	}

	protected GuardedCellStyle(StyleSource source) {
		super(source);
	}

	public void setPaint(TextAlign paint) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyPaint(paint);
		}
	}

	public void setStyle(StyleColor color, FillPattern fill) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyStyle(color, fill);
			// Besides the colour and fill, adds option value 16384 to the style; setVisibleFlag
			// adds 32768 in the same way.
			super.addOptions(16384);
		}
	}

	public void setVisibleFlag(boolean flag) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyVisibleFlag(flag);
			super.addOptions(32768);
		}
	}

	public void setLevel(int level) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyLevel(level);
		}
	}

	public void setEnabledFlag(boolean flag) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyEnabledFlag(flag);
		}
	}

	public void setBrush(BrushMode brush) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyBrush(brush);
		}
	}

	public void setFilter(FilterMode filter) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyFilter(filter);
		}
	}

	public void setLocked(boolean locked) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else {
			super.applyLocked(locked);
		}
	}

	/**
	 * Side.ALL applies the given line style and colour to all four sides. Side.NONE clears all
	 * four sides to LineStyle.NONE with the default colour, ignoring both arguments. Any other
	 * side is set on its own.
	 */
	public void setAllSides(Side side, LineStyle lineStyle, StyleColor color) throws SheetWriteException {
		if(this.isInitialized()) {
			throw new SheetWriteException(SheetWriteException.ALREADY_INITIALIZED);
		} else if(side == Side.ALL) {
			super.applySide(Side.LEFT, lineStyle, color);
			super.applySide(Side.RIGHT, lineStyle, color);
			super.applySide(Side.TOP, lineStyle, color);
			super.applySide(Side.BOTTOM, lineStyle, color);
		} else if(side == Side.NONE) {
			super.applySide(Side.LEFT, LineStyle.NONE, StyleColor.DEFAULT);
			super.applySide(Side.RIGHT, LineStyle.NONE, StyleColor.DEFAULT);
			super.applySide(Side.TOP, LineStyle.NONE, StyleColor.DEFAULT);
			super.applySide(Side.BOTTOM, LineStyle.NONE, StyleColor.DEFAULT);
		} else {
			super.applySide(side, lineStyle, color);
		}

	}
}
