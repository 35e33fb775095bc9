/*
 * Holds a cell's packet type, column, row and optional style, and writes the record prefix that
 * all its cells share. Subclasses supply the value text and the item kind. The copy constructor
 * takes the source's style object itself, so both cells refer to the same StyleSource.
 */
package app.core;

/**
 * A cell to write: its column, row and style. Its data starts with row, column and style index,
 * 2 bytes each.
 */
public abstract class GlyphRef {

	private final PacketType type;
	private final int column;
	private final int row;
	private StyleSource style;

	protected GlyphRef(PacketType type, int column, int row) {
		this.type = type;
		this.column = column;
		this.row = row;
	}

	protected GlyphRef(PacketType type, int column, int row, StyleSource style) {
		this(type, column, row);
		this.style = style;
	}

	protected GlyphRef(PacketType type, DecimalSource source) {
		this(type, source.getColumn(), source.getRow());
	}

	protected GlyphRef(PacketType type, int column, int row, GlyphRef source) {
		this(type, column, row, source.style);
	}

	StyleSource getStyle() {
		return style;
	}

	int getGlyphIndex() {
		// The style must be a CellStyle: a null style or another StyleSource type fails here, and
		// toBytes calls this, so writing the record needs it too.
		return ((CellStyle) style).getStyleIndex();
	}

	public abstract String formatValue();

	public abstract ItemType getType();

	/**
	 * Row goes in bytes 0-1, column in 2-3 and style index in 4-5, each in ByteUtils.writeShort's
	 * byte order.
	 */
	public byte[] toBytes() {
		byte[] data = new byte[6];
		ByteUtils.writeShort(row, data, 0);
		ByteUtils.writeShort(column, data, 2);
		ByteUtils.writeShort(getGlyphIndex(), data, 4);
		return data;
	}
}
