/*
 * BOOLEAN_FLAG packet whose two-byte payload holds 1 when the flag is true and stays zero when it
 * is false.
 */
package app.core;

class BooleanFlagPacket
        extends BasePacket
{
    private byte[] data;
    private boolean flag;

    public BooleanFlagPacket(boolean f)
    {
        super(PacketType.BOOLEAN_FLAG);
        data = new byte[2];
        flag = f;
        if (flag) {
            ByteUtils.writeShort(1, data, 0);
        }
    }

    @Override
    public byte[] getPayload()
    {
        return data;
    }
}
