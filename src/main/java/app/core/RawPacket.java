package app.core;

/**
 * Wraps the buffer contents as an unchanged payload.
 */
public class RawPacket extends BasePacket {

	private static Logger LOG = Logger.getLogger(RawPacket.class);
	private byte[] payload;

	public RawPacket(PacketBuffer buffer) {
		super(buffer);
		// The bytes are copied once here; getPayload returns the same array every time.
		payload = getBuffer().getData();
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}

}
