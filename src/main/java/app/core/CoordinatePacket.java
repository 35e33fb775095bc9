/*
 * Packet of type COORDINATE with a 4-byte payload of two 2-byte fields, start then end. Built from
 * two points it keeps only each x; built from a pair it keeps first and second.
 */
package app.core;

class CoordinatePacket extends BasePacket {

	private int startValue;
	private int endValue;

	public CoordinatePacket(IntPoint start, IntPoint end) {
		super(PacketType.COORDINATE);
		startValue = start.getX();
		endValue = end.getX();
	}

	public CoordinatePacket(IntPair abs) {
		super(PacketType.COORDINATE);
		startValue = abs.getFirst();
		endValue = abs.getSecond();
	}

	@Override
	public byte[] getPayload() {
		final byte[] bytes = new byte[4];
		int pos = 0;

		ByteUtils.writeShort(startValue, bytes, pos);
		pos += 2;
		ByteUtils.writeShort(endValue, bytes, pos);
		pos += 2;

		return bytes;
	}
}
