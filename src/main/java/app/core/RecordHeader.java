/*
 * Decodes a header record's fixed fields from its payload. A start value comes from bytes 0-1 and
 * a count from bytes 6-7. A 32-bit flag word from bytes 12-15 is split into a format, four
 * booleans and an extra field.
 */
package app.core;

public class RecordHeader extends Record {

    private static Logger logger = Logger.getLogger(RecordHeader.class);

    private static final int MAX_COUNT = 0xFF;

    private int startX;
    private int count;
    private int format;
    private int extra;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;

    RecordHeader(PacketBuffer buffer) {
        super(buffer);

        byte[] data = getBuffer().getData();

        startX = ByteUtils.readShort(data[0], data[1]);
        count = ByteUtils.readShort(data[6], data[7]);

        int flags = ByteUtils.readInt(data[12], data[13], data[14], data[15]);

        // The low three bits, so format ranges from 0 to 7.
        format = flags & 0x7;

        flagA = (flags & 0x10) != 0;
        flagB = (flags & 0x20) != 0;

        // false if set
        flagC = (flags & 0x40) == 0;
        // flagC above is inverted: bit 0x40 clear gives true. The other three flags are true when
        // their bit is set.
        flagD = (flags & 0x80) != 0;

        // Bits 16 to 27. Example: flags 0x00350000 give extra 0x35. The mask excludes the sign
        // bit, so the result is never negative.
        extra = (flags & 0xfff0000) >> 16;
    }

    /**
     * True only when count equals 0xFF.
     */
    boolean hasMaxCount() {
        return count == MAX_COUNT;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public int getStartX() {
        return startX;
    }

    public int getFormat() {
        return format;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public int getExtra() {
        return extra;
    }

    public boolean isFlagD() {
        return flagD;
    }
}
