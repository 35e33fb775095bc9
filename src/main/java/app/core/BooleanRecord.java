/*
 * Reads a record whose first two payload bytes hold a short; the record counts as enabled only
 * when that value is 1.
 */
package app.core;

class BooleanRecord extends Record {
    private static Logger logger = Logger.getLogger(BooleanRecord.class);

    private boolean enabled;

    public BooleanRecord(PacketBuffer buffer) {
        super(buffer);

        byte[] data = buffer.getData();
        enabled = ByteUtils.readShort(data[0], data[1]) == 1;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
