/*
 * Packet that copies its buffer's data reference once, at construction, and returns that same
 * array as its payload.
 */
package app.core;

public class BytesRecord extends BasePacket {

	private static Logger LOG = Logger.getLogger(BytesRecord.class);

	private byte[] data;

	public BytesRecord(PacketBuffer buffer) {
		super(buffer);
		data = getBuffer().getData();
	}

	@Override
	public byte[] getPayload() {
		return data;
	}

}
