/*
 * A handshake packet whose payload is the two bytes 1 and 0, built as a new array on each call.
 */
package app.core;

class PacketHandshake extends BasePacket {

    public PacketHandshake() {
        super(PacketType.HANDSHAKE);
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{
                        1,
                        0
        };
    }
}
