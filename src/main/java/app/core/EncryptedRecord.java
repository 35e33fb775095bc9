package app.core;

/**
 * Holds a record's raw bytes, used encrypted, plus a plain text read from the records that follow
 * it.
 */
class EncryptedRecord extends BaseEntry implements NamedItem, Encodable, Serializable2 {

  private static Logger log = Logger.getLogger(EncryptedRecord.class);
  private String decryptedValue;
  private byte[] encryptedData;
  private String plainText;
  private Workbook primaryKey;
  private Formats secondaryKey;

  
  public EncryptedRecord(PacketBuffer buffer, RecordReader reader, SessionFactory session,
      Workbook primaryKey, Formats secondaryKey, Config config, Encoding enc) {
    super(buffer, session, config);
    this.primaryKey = primaryKey;
    this.secondaryKey = secondaryKey;
    encryptedData = getBuffer().getData();
    int startOffset = reader.readInt();
    PacketBuffer expect = reader.nextPacket();
    int count = 0;
    // Reads up to four further records looking for the terminator. If it is not found in that
    // many, Check.check fails and reports the start offset.
    while (expect.getType() != PacketType.START && count < 4) {
      expect = reader.nextPacket();
      count++;
    }
    Check.check(count < 4, " @ " + startOffset);
    byte[] bytes = expect.getData();

    // Append the payload of any continuation records, skipping their first byte
    expect = reader.peekPacket();
    while (expect.getType() == PacketType.CONTINUE) {
      expect = reader.nextPacket();
      // Each continuation drops its first byte. For example, 10 bytes plus a 5-byte continuation
      // gives 14.
      byte[] arr = new byte[bytes.length + expect.getLength() - 1];
      System.arraycopy(bytes, 0, arr, 0, bytes.length);
      System.arraycopy(expect.getData(), 1, arr, bytes.length, expect.getLength() - 1);
      bytes = arr;
      expect = reader.peekPacket();
    }
    parseText(bytes, enc);
  }
  
  
  public EncryptedRecord(PacketBuffer buffer, SessionFactory session, Workbook primaryKey,
      Formats secondaryKey, Config config) {
    super(buffer, session, config);
    this.primaryKey = primaryKey;
    this.secondaryKey = secondaryKey;
    encryptedData = getBuffer().getData();
    plainText = "";
  }
  
  
  private void parseText(byte[] bytes, Encoding enc) {
    // The first two bytes give the character count. Zero means empty text, and no flags are read.
    int length = ByteUtils.readShort(bytes[0], bytes[1]);

    if (length == 0) {
      plainText = "";
      return;
    }

    int pos = 2;
    byte flags = bytes[pos++];

    // Flags byte out of range: length is a single byte and the flags follow it directly
    if ((flags & 0xF) != flags) {
      length = ByteUtils.readShort(bytes[0], (byte) 0);
      flags = bytes[1];
      pos = 2;
    }

    // Bit 8 skips 2 bytes and bit 4 skips 4 bytes before the characters. Bit 1 selects the decoder
    // call without the encoding.
    boolean rich = (flags & 4) != 0, far = (flags & 8) != 0;
    if (far) {
      pos += 2;
    }
    if (rich) {
      pos += 4;
    }

    if (!((flags & 1) != 0)) {
      plainText = StringDecoder.decode(bytes, length, pos, enc);
    } else {
      plainText = StringDecoder.decode(bytes, length, pos);
    }
  }
  
  @Override
  public String getContents() {
    return plainText;
  }
  
  
  @Override
  public String getLabel() {
    return plainText;
  }

  
  @Override
  public ItemType getType() {
    return ItemType.ENCRYPTED;
  }

  
  @Override
  public byte[] encode() throws EncodeException {
    if (!getSheet().getSettings().isEnabled()) {
      throw new EncodeException(EncodeException.REASON_UNSUPPORTED);
    }
    // The payload is the raw bytes minus their first 6, so it expects at least 6 bytes. It throws
    // instead when encryption is turned off in the account settings.
    byte[] data = new byte[encryptedData.length - 6];
    System.arraycopy(encryptedData, 6, data, 0, encryptedData.length - 6);
    return data;
  }

  
  @Override
  public String decrypt() throws EncodeException {
    // Computed on the first call and cached. Later calls return the same string even if the
    // account encoding changes.
    if (decryptedValue == null) {
      // Decryption starts after the first 22 bytes.
      byte[] bytes = new byte[encryptedData.length - 22];
      System.arraycopy(encryptedData, 22, bytes, 0, bytes.length);

      PacketWriter writer = new PacketWriter(bytes, this, primaryKey, secondaryKey, getSheet()
          .getProtocol().getVersion());
      writer.write();
      decryptedValue = writer.getResult();
    }

    return decryptedValue;
  }
}
