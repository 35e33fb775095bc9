package app.core;

/**
 * One record as read from the workbook stream.
 */
final class PacketBuffer {

	private final jxl.read.biff.Record record;

	PacketBuffer(jxl.read.biff.Record record) {
		this.record = record;
	}

	byte[] getData() {
		return record.getData();
	}

	int getLength() {
		return record.getLength();
	}

	PacketType getType() {
		// forValue returns the one shared instance for a code, so results compare with ==.
		return PacketType.forValue(record.getCode());
	}
}
