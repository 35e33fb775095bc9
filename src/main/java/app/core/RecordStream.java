package app.core;

/**
 * The records of a workbook stream in order.
 */
class RecordStream {

	private final RecordReader reader;

	RecordStream(RecordReader reader) {
		this.reader = reader;
	}

	boolean hasNext() {
		return reader.hasNext();
	}

	PacketBuffer next() {
		// Reads the following record and moves the reader past it. Check hasNext first.
		return reader.nextPacket();
	}
}
