/*
 * Builds the 18-byte VIEW_SETTINGS payload from a SheetSettings. It holds an option word at offset
 * 0, the value 64 at offset 6, and the preview and normal zoom at offsets 10 and 12; all other
 * bytes stay zero.
 */
package app.core;

class HeaderPacket extends BasePacket
{
    private byte[] data;

    public HeaderPacket(SheetSettings info)
    {
        super(PacketType.VIEW_SETTINGS);
        // option bits, written to the first two bytes of the payload
        int flags = (info.showsGridLines() ? 0x2 : 0) | 0x4 | 0x0;
        // Example: grid lines and zero values shown, no split, not selected and no page break
        // preview give 0x6 and then 0xB6. A split adds 0x108, which makes 0x1BE.
        int temp = (info.showsZeroValues() ? flags | 0x10 : flags) | 0x20 | 0x80;
        if ((info.getHorizontalSplit() != 0) || (info.getVerticalSplit() != 0))
        {
            temp = temp | 0x8 | 0x100;
        }
        if (info.isSelected())
        {
            temp |= 0x600;
        }
        flags = info.isPageBreakPreview() ? temp | 0x800 : temp;
        data = new byte[18];
        ByteUtils.writeShort(flags, data, 0);
        ByteUtils.writeShort(64, data, 6);
        ByteUtils.writeShort(info.getPreviewZoom(), data, 10);
        ByteUtils.writeShort(info.getNormalZoom(), data, 12);
    }

    @Override
    public byte[] getPayload()
    {
        return this.data;
    }
}
