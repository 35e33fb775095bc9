package app.core;

/**
 * A cell read from a sheet record: its row is in bytes 0-1 and its column in bytes 2-3.
 */
abstract class BaseEntry extends Record implements BaseItem {

	private final Config sheet;

	protected BaseEntry(PacketBuffer buffer, SessionFactory formats, Config sheet) {
		super(buffer);
		this.sheet = sheet;
	}

	public int getRow() {
		byte[] data = getBuffer().getData();
		// The row is little-endian in bytes 0-1; bytes 0x05, 0x00 give row 5. The column follows
		// the same rule in bytes 2-3.
		return ByteUtils.readShort(data[0], data[1]);
	}

	public int getColumn() {
		byte[] data = getBuffer().getData();
		return ByteUtils.readShort(data[2], data[3]);
	}

	Config getSheet() {
		return sheet;
	}

	public abstract ItemType getType();
}
