/*
 * Converts between a block of bytes and a list of key/value entries. The block is a 16-byte header
 * of four ints (flags, entry count, low index, high index), followed by one 4-byte entry of two
 * shorts per item. The first constructor parses an existing block from a ByteState. The second
 * starts empty with the given bounds, collects entries through addEntry, and serializes them in
 * transform, which passes the buffer through encode.
 */
package app.core;

import java.util.ArrayList;

class SegmentIndex extends ByteBlock
{
    private static Logger LOG = Logger.getLogger(SegmentIndex.class);
    private byte[] buffer;
    private ArrayList entries;
    /**
     * Set only when parsing. transform writes lowIndex + 1024 into offset 0, the slot this field
     * is read from.
     */
    private int flags;
    private int entryCount;
    private int lowIndex;
    private int highIndex;

    /**
     * The bytes must hold 16 + 4 × entryCount, with entryCount taken from the data itself; a count
     * of 3 needs 28 bytes. A zero or negative count reads no entries.
     */
    public SegmentIndex(ByteState state)
    {
        super(state);
        this.entries = new ArrayList();
        byte[] rawData = this.getBytes();
        this.flags = ByteUtils.readInt(rawData[0], rawData[1], rawData[2], rawData[3]);
        this.entryCount = ByteUtils.readInt(rawData[4], rawData[5], rawData[6], rawData[7]);
        this.lowIndex = ByteUtils.readInt(rawData[8], rawData[9], rawData[10], rawData[11]);
        this.highIndex = ByteUtils.readInt(rawData[12], rawData[13], rawData[14], rawData[15]);
        int startIndex = 16;

        for (int i = 0; i < this.entryCount; ++i)
        {
            int key = ByteUtils.readShort(rawData[startIndex], rawData[(startIndex + 1)]);
            int value = ByteUtils.readShort(rawData[(startIndex + 2)], rawData[(startIndex + 3)]);
            this.entries.add(new Entry(key, value));
            startIndex += 4;
        }
    }

    /**
     * Starts empty. Entries come from addEntry and are counted only when transform runs.
     */
    public SegmentIndex(int lowIndex, int highIndex)
    {
        super(ByteSource.CODE_F006);
        this.lowIndex = lowIndex;
        this.highIndex = highIndex;
        this.entries = new ArrayList();
    }

    void addEntry(int key, int value)
    {
        Entry entry = new Entry(key, value);
        this.entries.add(entry);
    }

    @Override
    byte[] transform()
    {
        this.entryCount = this.entries.size();
        // Example: two entries give a buffer of 16 + 2 × 4 = 24 bytes.
        this.buffer = new byte[16 + this.entryCount * 4];
        // Offset 0 gets lowIndex + 1024.
        ByteUtils.writeInt(lowIndex + 1024, this.buffer, 0);
        ByteUtils.writeInt(this.entryCount, this.buffer, 4);
        ByteUtils.writeInt(lowIndex, this.buffer, 8);
        ByteUtils.writeInt(highIndex, this.buffer, 12);
        int startIndex = 16;

        for (int i = 0; i < this.entryCount; ++i)
        {
            Entry entry = (Entry)this.entries.get(i);
            ByteUtils.writeShort(entry.key, this.buffer, startIndex);
            ByteUtils.writeShort(entry.value, this.buffer, startIndex + 2);
            startIndex += 4;
        }

        return this.encode(this.buffer);
    }

    int getLowIndex()
    {
        return this.lowIndex;
    }

    int getHighIndex()
    {
        return this.highIndex;
    }

    /**
     * The index follows insertion or file order; an index out of range makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    Entry getEntry(int index)
    {
        return (Entry)this.entries.get(index);
    }

    static final class Entry
    {
        int key;
        int value;

        Entry(int key, int value)
        {
            this.key = key;
            this.value = value;
        }
    }
}
