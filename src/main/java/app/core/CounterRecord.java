/*
 * Record whose payload holds one main counter, then a 16-bit count and that many counters, each
 * made of four 16-bit values. The first edit call parses the bytes lazily. Each insert or remove
 * call shifts the start or end values at or after an offset in every counter, and the record is
 * marked dirty when any of them change. getPayload returns the original bytes untouched unless the
 * record is dirty, and otherwise re-serializes it with the first four bytes copied unchanged.
 */
package app.core;

public class CounterRecord extends BasePacket {

	private static Logger LOG = Logger.getLogger(CounterRecord.class);
	private Counter counter;
	private Counter[] counters;
	private int count;
	/**
	 * Set by parse; the edit methods check it because counter and counters stay null until parse
	 * runs.
	 */
	private boolean initialized = false;
	/**
	 * Once set it never clears, so later payloads are always rebuilt.
	 */
	private boolean dirty = false;
	private byte[] raw;

	public CounterRecord(PacketBuffer buffer) {
		super(buffer);
		raw = getBuffer().getData();
	}

	private void parse() {
		counter = new Counter();
		// Layout: bytes 0 to 3 are never parsed; 4 to 11 hold startA, startB, endA and endB of the
		// main counter; 12 and 13 hold the count.
		counter.startA = ByteUtils.readShort(raw[4], raw[5]);
		counter.startB = ByteUtils.readShort(raw[6], raw[7]);
		counter.endA = ByteUtils.readShort(raw[8], raw[9]);
		counter.endB = ByteUtils.readShort(raw[10], raw[11]);
		count = ByteUtils.readShort(raw[12], raw[13]);
		counters = new Counter[this.count];
		// Entries follow at 8 bytes each from offset 14; with a count of 2 they sit at 14 and 22,
		// for 30 bytes in all.
		int offset = 14;
		for (int i = 0; i < count; i++) {
			counters[i] = new Counter();
			counters[i].startA = ByteUtils.readShort(raw[offset],
					raw[offset + 1]);
			counters[i].startB = ByteUtils.readShort(raw[offset + 2],
					raw[offset + 3]);
			counters[i].endA = ByteUtils.readShort(raw[offset + 4],
					raw[offset + 5]);
			counters[i].endB = ByteUtils.readShort(raw[offset + 6],
					raw[offset + 7]);
			offset += 8;
		}
		this.initialized = true;
	}

	public void insertLeft(int offset) {
		if (!this.initialized) {
			parse();
		}
		counter.insertLeft(offset);
		if (counter.changed) {
			this.dirty = true;
		}

		for (int i = 0; i < counters.length; i++) {
			counters[i].insertLeft(offset);
			if (counters[i].changed) {
				this.dirty = true;
			}
		}
	}

	public void removeLeft(int offset) {
		if (!this.initialized) {
			parse();
		}
		counter.removeLeft(offset);
		if (counter.changed) {
			this.dirty = true;
		}
		for (int i = 0; i < counters.length; i++) {
			counters[i].removeLeft(offset);
			if (counters[i].changed) {
				this.dirty = true;
			}
		}
	}

	public void removeRight(int offset) {
		if (!this.initialized) {
			parse();
		}
		counter.removeRight(offset);
		if (counter.changed) {
			this.dirty = true;
		}
		for (int i = 0; i < counters.length; i++) {
			counters[i].removeRight(offset);
			if (counters[i].changed) {
				this.dirty = true;
			}
		}
	}

	public void insertRight(int offset) {
		if (!this.initialized) {
			parse();
		}
		counter.insertRight(offset);
		if (counter.changed) {
			this.dirty = true;
		}
		for (int i = 0; i < counters.length; i++) {
			counters[i].insertRight(offset);
			if (counters[i].changed) {
				this.dirty = true;
			}
		}
	}

	@Override
	public byte[] getPayload() {
		// Untouched records keep their exact original bytes, including anything beyond the parsed
		// entries.
		if (!this.dirty) {
			return raw;
		}
		// Size is rebuilt from the parsed entries: 14 + 8 per counter, e.g. 3 counters give 38
		// bytes.
		byte data[] = new byte[14 + counters.length * 8];
		System.arraycopy(raw, 0, data, 0, 4);
		ByteUtils.writeShort(counter.startA, data, 4);
		ByteUtils.writeShort(counter.startB, data, 6);
		ByteUtils.writeShort(counter.endA, data, 8);
		ByteUtils.writeShort(counter.endB, data, 10);
		// The count is written back as it was parsed, since edits shift values but never add or
		// remove counters.
		ByteUtils.writeShort(count, data, 12);
		int offset = 14;
		for (int i = 0; i < counters.length; i++) {
			ByteUtils.writeShort(counters[i].startA, data, offset);
			ByteUtils.writeShort(counters[i].startB, data, offset + 2);
			ByteUtils.writeShort(counters[i].endA, data, offset + 4);
			ByteUtils.writeShort(counters[i].endB, data, offset + 6);
			offset += 8;
		}
		return data;
	}

	static class Counter {
		public int startA;
		public int endA;
		public int startB;
		public int endB;
		/**
		 * Sticky: never reset, so the record's dirty check sees earlier changes too.
		 */
		public boolean changed = false;

		public Counter() {

		}

		/**
		 * Shifts end values for an insertion: nothing moves when offset is past endB. With endA 5,
		 * endB 9 and offset 7, endA stays 5 and endB becomes 10.
		 */
		public void insertLeft(int offset) {
			if (offset > endB) {
				return;
			}
			if (offset <= endA) {
				endA = endA + 1;
				changed = true;
			}
			if (offset <= endB) {
				endB = endB + 1;
				changed = true;
			}
		}

		/**
		 * Removal uses a strict test for endA but not for endB: with endA 5, endB 9 and offset 5,
		 * endA stays 5 while endB drops to 8.
		 */
		public void removeLeft(int offset) {
			if (offset > endB) {
				return;
			}
			if (offset < endA) {
				endA = endA - 1;
				changed = true;
			}
			if (offset <= endB) {
				endB = endB - 1;
				changed = true;
			}
		}

		/**
		 * Mirror of removeLeft on start values: startA drops only when offset is strictly below
		 * it, startB when offset is at or below it.
		 */
		public void removeRight(int offset) {
			if (offset > startB) {
				return;
			}
			if (offset < startA) {
				startA--;
				changed = true;
			}
			if (offset <= startB) {
				startB--;
				changed = true;
			}
		}

		/**
		 * Mirror of insertLeft on start values: each start at or after the offset moves up by one,
		 * bounded by startB.
		 */
		public void insertRight(int offset) {
			if (offset > startB) {
				return;
			}
			if (offset <= startA) {
				startA = startA + 1;
				changed = true;
			}
			if (offset <= startB) {
				startB = startB + 1;
				changed = true;
			}
		}
	}

}
