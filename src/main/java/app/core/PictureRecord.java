/*
 * A picture record has two ways to come into being. One parses it from stored bytes, taking its
 * format from the kind code and its remaining count from bytes 24-27. The other wraps a chunk as a
 * PNG record and leaves a 61-byte header blank until transform writes it. transform either fills
 * that header or takes the stored bytes, then hands the array to encode. The remaining count is
 * lowered one step at a time through decrementRemaining, and getPayload returns the bytes after
 * the header.
 */
package app.core;

import java.io.IOException;

class PictureRecord extends ByteBlock {

    private static final int HEADER_SIZE = 61;
    private static Logger LOG = Logger.getLogger(PictureRecord.class);
    private PictureFormat format;
    private int payloadLength;
    private byte[] data;
    private int remaining;
    private boolean fromStream;

    public PictureRecord(ByteState s) {
        super(s);

        format = PictureFormat.fromCode(getKind());

        fromStream = false;

        byte[] buf = getBytes();

        // Bytes 24-27 of a stored record hold the remaining count, the same slot that transform
        // writes for built records.
        remaining = ByteUtils.readInt(buf[24], buf[25], buf[26], buf[27]);
    }

    /**
     * For a built record, the chunk is copied after a 61-byte header that transform fills in. A
     * 100-byte chunk gives a 161-byte array.
     */
    public PictureRecord(ByteChunk bach) throws IOException {
        super(ByteSource.CODE_F007);

        format = PictureFormat.PNG;

        setFlags(2);
        setKind(format.getCode());

        byte[] chunk = bach.getBytes();

        payloadLength = chunk.length;
        data = new byte[payloadLength + HEADER_SIZE];

        System.arraycopy(chunk, 0, data, HEADER_SIZE, payloadLength);

        remaining = bach.getCount();

        fromStream = true;
    }

    public PictureFormat getFormat() {
        return format;
    }

    @Override
    public byte[] transform() {
        // Only built records get a freshly written header; parsed records are re-encoded from
        // their stored bytes. For a 100-byte chunk, offset 20 gets 125 (100+8+17) and offset 40
        // gets 117 (100+17).
        if (fromStream) {
            data[0] = (byte) format.getCode();
            data[1] = (byte) format.getCode();

            // 20-23
            ByteUtils.writeInt(payloadLength + 8 + 17, data, 20);

            // 24-27
            ByteUtils.writeInt(remaining, data, 24);

            // 28-31
            ByteUtils.writeInt(0, data, 28);

            // 32-33
            data[32] = 0x00;
            data[33] = 0x00;

            // 34, 35, 36, 37
            data[34] = 0x7e; //~
            data[35] = 0x01;
            data[36] = 0x00;
            data[37] = 0x6e; //n

            // 38-39
            ByteUtils.writeShort(0xF01E, data, 38);

            ByteUtils.writeInt(payloadLength + 17, data, 40);
        } else {
            data = getBytes();
        }

        return encode(data);
    }

    /**
     * Each call lowers the count by one, and Check.check is given the condition that the count
     * stays at zero or above.
     */
    void decrementRemaining() {
        remaining -= 1;
        Check.check(remaining >= 0);
    }

    int getRemaining() {
        return remaining;
    }

    /**
     * This strips the 61-byte header from getBytes, so a 161-byte record yields 100 bytes. A
     * buffer shorter than 61 bytes gives a negative array size and throws.
     */
    byte[] getPayload() {
        byte[] buf = getBytes();
        byte[] result = new byte[buf.length - HEADER_SIZE];
        System.arraycopy(buf, HEADER_SIZE, result, 0, result.length);
        return result;
    }

}
