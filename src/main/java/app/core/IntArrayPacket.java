/*
 * Encodes an int array as a 2-byte count, then one 6-byte record per value: the value as a short,
 * two zero bytes, then 0xff as a short.
 */
package app.core;

class IntArrayPacket extends BasePacket {

	private int[] values;

	public IntArrayPacket(int[] values) {
		super(PacketType.INT_ARRAY);
		this.values = values;
	}

	@Override
	public byte[] getPayload() {

		// Example: three values give 2 + 6 * 3 = 20 bytes.
		byte[] payload = new byte[2 + 6 * values.length];

		ByteUtils.writeShort(values.length, payload, 0);

		int offs = 2;
		for (int i = 0; i < values.length; i++) {
			ByteUtils.writeShort(values[i], payload, offs);
			ByteUtils.writeShort(0xff, payload, 4 + offs);
			offs += 6;
		}

		return payload;
	}

}
