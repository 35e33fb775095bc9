/*
 * Sends one boolean as two bytes: the first byte is 1 when true and 0 otherwise, and the second
 * byte stays 0.
 */
package app.core;

class FlagPacket extends BasePacket {

	private byte[] payload;
	private boolean enabled;

	public FlagPacket(boolean enabled) {
		super(PacketType.FLAG);
		this.enabled = enabled;
		payload = new byte[2];
		if (this.enabled)
			payload[0] = 1;
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}

}
