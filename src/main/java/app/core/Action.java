package app.core;

/**
 * A record whose payload is one double, 8 bytes.
 */
abstract class Action extends BasePacket {

	private double value;

	protected Action(PacketType type, double value) {
		super(type);
		this.value = value;
	}

	@Override
	protected byte[] getPayload() {
		// A double is exactly 8 bytes, written from offset 0.
		byte[] data = new byte[8];
		ByteUtils.writeDouble(value, data, 0);
		return data;
	}
}
