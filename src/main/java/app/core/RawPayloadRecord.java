/*
 * Packet that uses the received buffer's data, unchanged, as its payload.
 */
package app.core;

public class RawPayloadRecord extends BasePacket {

    public RawPayloadRecord(PacketBuffer buffer) {
        super(buffer);
    }

    @Override
    public byte[] getPayload() {
        return getBuffer().getData();
    }
}
