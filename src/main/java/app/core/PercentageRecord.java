/*
 * Reads done and total shorts from a percentage record and reports an integer percent, or 0 when
 * total is 0. Example: 3 of 8 gives 37.
 */
package app.core;

class PercentageRecord extends Record {

    private int done;
    private int total;

    protected PercentageRecord(PacketBuffer buffer) {
        super(PacketType.PERCENTAGE);

        final byte[] data = buffer.getData();
        done = ByteUtils.readShort(data[0], data[1]);
        total = ByteUtils.readShort(data[2], data[3]);
    }

    public int getPercent() {
        return total == 0 ? 0 : done * 100 / total;
    }
}
