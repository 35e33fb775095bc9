package app.core;

/**
 * A formula cell whose result is text: the record's raw bytes, which hold the formula, plus the
 * text read from the records that follow it.
 */
class StringFormulaEntry extends BaseEntry implements NamedItem, Encodable, TextFormula {

  private static Logger log = Logger.getLogger(StringFormulaEntry.class);
  private String formula;
  /**
   * The record's raw bytes. encode and getFormula both slice them.
   */
  private byte[] recordData;
  private String text;
  private ExternalSheet externalSheets;
  private NameTable names;

  
  public StringFormulaEntry(PacketBuffer buffer, RecordReader reader, SessionFactory session,
      ExternalSheet externalSheets, NameTable names, Config config, Encoding enc) {
    super(buffer, session, config);
    this.externalSheets = externalSheets;
    this.names = names;
    recordData = getBuffer().getData();
    // Read before skipping ahead, so a failed search can report where it started.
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
    // Peeks rather than reads, so the record after the last continuation stays unread for the
    // caller.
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
  
  
  /**
   * Reads no following records, and the text starts empty.
   */
  public StringFormulaEntry(PacketBuffer buffer, SessionFactory session,
      ExternalSheet externalSheets, NameTable names, Config config) {
    super(buffer, session, config);
    this.externalSheets = externalSheets;
    this.names = names;
    recordData = getBuffer().getData();
    text = "";
  }
  
  
  private void parseText(byte[] bytes, Encoding enc) {
    // The first two bytes give the character count. Zero means empty text, and no flags are read.
    int length = ByteUtils.readShort(bytes[0], bytes[1]);

    if (length == 0) {
      text = "";
      return;
    }

    int pos = 2;
    // The byte after the two-byte count is taken as the flags.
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
      text = StringDecoder.decode(bytes, length, pos, enc);
    } else {
      text = StringDecoder.decode(bytes, length, pos);
    }
  }
  
  @Override
  public String getContents() {
    return text;
  }
  
  
  @Override
  public String getLabel() {
    return text;
  }

  
  @Override
  public ItemType getType() {
    return ItemType.ENCRYPTED;
  }

  
  @Override
  public byte[] encode() throws EncodeException {
    if (!getSheet().getFormatVersion().isBiff8()) {
      throw new EncodeException(EncodeException.REASON_UNSUPPORTED);
    }
    // The payload is the raw bytes minus their first 6, so it expects at least 6 bytes. It throws
    // instead when the workbook is not BIFF8.
    byte[] data = new byte[recordData.length - 6];
    // Example: a 20-byte record gives a 14-byte payload.
    System.arraycopy(recordData, 6, data, 0, recordData.length - 6);
    return data;
  }

  
  @Override
  public String getFormula() throws EncodeException {
    // Computed on the first call and cached. Later calls return the same string even if the
    // workbook's settings change.
    if (formula == null) {
      // The formula's tokens start after the first 22 bytes.
      byte[] bytes = new byte[recordData.length - 22];
      // Example: a 30-byte record leaves 8 bytes of tokens. A record shorter than 22 bytes makes
      // the array size negative and throws.
      System.arraycopy(recordData, 22, bytes, 0, bytes.length);

      PacketWriter writer = new PacketWriter(bytes, this, externalSheets, names, getSheet()
          .getWorkbook().getSettings());
      writer.write();
      formula = writer.getResult();
    }

    return formula;
  }
}
