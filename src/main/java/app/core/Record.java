package app.core;

/**
 * A workbook record: the buffer it was read from, or the type it is written as.
 */
public abstract class Record {

	private PacketBuffer buffer;
	private final PacketType type;

	protected Record(PacketBuffer buffer) {
		this.buffer = buffer;
		// The type is read from the buffer once. The other constructor leaves the buffer null.
		this.type = buffer.getType();
	}

	protected Record(PacketType type) {
		this.type = type;
	}

	protected PacketBuffer getBuffer() {
		return buffer;
	}

	protected int getRecordId() {
		return type.value;
	}
}
