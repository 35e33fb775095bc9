/*
 * Turns a record's payload into bytes framed by a four-byte header that holds the record id and a
 * length. Subclasses supply the payload through getPayload, and serialize is final so that every
 * subclass uses the same framing. A payload longer than 0x2020 bytes goes to chunkPayload, which
 * keeps the first 0x2020 bytes in place and splits the rest into CONTINUE chunks, each with its
 * own four-byte header.
 */
package app.core;

public abstract class BasePacket extends Record implements PacketData {

    ///////////////////////////////////////////////////////////////////////////
    // Static Fields
    ///////////////////////////////////////////////////////////////////////////

    private static Logger logger = Logger.getLogger(BasePacket.class);
    protected static final int MAX_RECORD_LENGTH = 0x2024;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    protected BasePacket(PacketType packetType) {
        super(packetType);
    }

    protected BasePacket(PacketBuffer buffer) {
        super(buffer);
    }

    @Override
    public final byte[] serialize() {
        byte[] payload = getPayload();

        int recordLength = payload.length;

        // Example: for a 0x2030-byte payload the main header states 0x2020 rather than the full
        // length, and the last 0x10 bytes move into one CONTINUE chunk.
        if (payload.length > 0x2020) {
            // the packet should get chunkified
            recordLength = 0x2020;
            payload = chunkPayload(payload);
        }

        // The payload starts at offset 4, which leaves room for the id and length shorts written
        // below.
        byte[] buffer = new byte[payload.length + 4];
        System.arraycopy(payload, 0, buffer, 4, payload.length);

        ByteUtils.writeShort(getRecordId(), buffer, 0);
        ByteUtils.writeShort(recordLength, buffer, 2);

        return buffer;
    }

    private byte[] chunkPayload(byte[] payload) {
        // This is the ceiling of the bytes beyond the first 0x2020, divided by 0x2020. Example: a
        // 0x4041-byte payload leaves 0x2021 bytes, so there are 2 chunks, of 0x2020 bytes and 1
        // byte.
        int packetCount = ((payload.length - 0x2020 - 1) / 0x2020) + 1;

        // Each chunk adds its own four-byte header, so the buffer grows by packetCount * 4.
        byte[] buffer = new byte[payload.length + packetCount * 4];
        System.arraycopy(payload, 0, buffer, 0, 0x2020);

        int writePos = 0x2020;
        int readPos = 0x2020;

        for (int i = 0; i < packetCount; i++) {
            int chunkLength = Math.min(payload.length - readPos, 0x2020);

            ByteUtils.writeShort(PacketType.CONTINUE.value, buffer, writePos);
            ByteUtils.writeShort(chunkLength, buffer, writePos + 2);
            System.arraycopy(payload, readPos, buffer, writePos + 4,
                    chunkLength);

            readPos += chunkLength;
            writePos += chunkLength + 4;
        }

        return buffer;
    }

    protected abstract byte[] getPayload();
}
