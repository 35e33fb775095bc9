/*
 * Entry whose text is decoded once, at construction, from its packet buffer, and which returns
 * that same text as both its label and its contents.
 */
package app.core;

class StringEntry extends BaseEntry implements NamedItem
{
    private String text;
    private int length;
    public static Token EMPTY;
    
    @Override
    public String getLabel() {
        return this.text;
    }
    
    public StringEntry(final PacketBuffer packetBuffer, final SessionFactory sessionFactory, final Config config, final Encoding encoding) {
        super(packetBuffer, sessionFactory, config);
        // Bytes 6 and 7 of the record hold the unsigned 16-bit length of the string.
        final byte[] data = this.getBuffer().getData();
        this.length = ByteUtils.readShort(data[6], data[7]);
        // Byte 8 is a flag. Zero means the text is decoded from offset 9 with the given encoding,
        // and any other value means it is decoded from offset 9 without that encoding.
        if (data[8] == 0) {
            this.text = StringDecoder.decode(data, this.length, 9, encoding);
        }
        else {
            this.text = StringDecoder.decode(data, this.length, 9);
        }
    }
    
    /**
     * The token only selects this overload and its value is never read. Here there is no flag
     * byte, and the text starts at offset 8.
     */
    public StringEntry(final PacketBuffer packetBuffer, final SessionFactory sessionFactory, final Config config, final Encoding encoding, final Token token) {
        super(packetBuffer, sessionFactory, config);
        final byte[] data = this.getBuffer().getData();
        this.length = ByteUtils.readShort(data[6], data[7]);
        this.text = StringDecoder.decode(data, this.length, 8, encoding);
    }
    
    @Override
    public String getContents() {
        return this.text;
    }
    
    @Override
    public ItemType getType() {
        return ItemType.STRING;
    }
    
    static {
        // Token's constructor is private, so outside code can only pass this shared instance or
        // null.
        StringEntry.EMPTY = new Token();
    }
    
    static class Token
    {
        private Token() {
        }
    }
}
