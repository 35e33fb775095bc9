/*
 * Packet of type DELTA_INT_LIST that collects ints and writes them delta-encoded. The payload is 4
 * + 2n bytes for n added values: a 4-byte header of lastValue minus the base given to the
 * constructor, then one 2-byte entry per value. Callers set the first and last values and add
 * values before the payload is built; firstValue itself is never written and only starts the
 * differences.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

class DeltaIntListPacket extends BasePacket {

	private int firstValue;
	private int baseValue;
	private int lastValue;
	private ArrayList values;

	public DeltaIntListPacket(int i) {
		super(PacketType.DELTA_INT_LIST);
		baseValue = i;
		values = new ArrayList(10);
	}

	void setFirstValue(int i) {
		firstValue = i;
	}

	void addValue(int i) {
		values.add(new Integer(i));
	}

	void setLastValue(int i) {
		lastValue = i;
	}

	@Override
	protected byte[] getPayload() {
		final byte[] bytes = new byte[4 + (2 * values.size())];
		int pos = 0;

		ByteUtils.writeInt((lastValue - baseValue), bytes, pos);
		pos += 4;
		// each value is written as a 2-byte difference to the one before
		int previous = this.firstValue;
		for (Iterator i = values.iterator(); i.hasNext();) {
			int value = ((Integer) i.next()).intValue();
			ByteUtils.writeShort((value - previous), bytes, pos);
			previous = value;
			pos += 2;
		}

		return bytes;
	}
}
