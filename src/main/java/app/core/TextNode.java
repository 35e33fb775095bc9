package app.core;

public class TextNode extends NumericBase implements NamedItem, Encodable,
    TextFormula {
  private static Logger LOG = Logger.getLogger(TextNode.class);
  /**
   * Passing EMPTY selects the constructor that yields empty text without reading any string
   * packets. The private constructor means only TextNode can create it.
   */
  protected static final Sentinel EMPTY = new Sentinel();

  static final class Sentinel {
    private Sentinel() {}
  }

  private String text;

  public TextNode(PacketBuffer buf,
                  RecordReader reader,
                  SessionFactory session,
                  ExternalSheet externalSheets,
                  NameTable names,
                  Config config,
                  Encoding encoding) {
    // Reads three ints in order: one for the base class, then the index (used only in the error
    // message), then a length skipped at the end.
    super(buf, session, externalSheets, names, config, reader.readInt());
    int index = reader.readInt();
    int length = reader.readInt();
    PacketBuffer nextPB = reader.nextPacket();
    int ii = 0;
    // START must be among the first four packets read. Otherwise Check.check fails with the
    // index in its message.
    while (nextPB.getType() != PacketType.START && ii < 4) {
      // consume until the START.
      nextPB = reader.nextPacket();
      ++ii;
    }
    Check.check(ii < 4, " @ " + index);

    byte[] data = nextPB.getData();
    // Next packets (if there are any)
    nextPB = reader.peekPacket();
    // Each CONTINUE packet is appended without its first byte: 10 bytes plus a 5-byte CONTINUE
    // gives 14 bytes.
    while (nextPB.getType() == PacketType.CONTINUE) {
      nextPB = reader.nextPacket();
      byte[] carray =
          new byte[data.length + nextPB.getLength() - 1];
      System.arraycopy(data, 0, carray, 0, data.length);
      // skip the prefix.
      System.arraycopy(nextPB.getData(), 1, carray, data.length, nextPB
          .getLength() - 1);
      data = carray;
      nextPB = reader.peekPacket();

    }
    // We have all of the packets.

    // a third header byte of 1 selects decoding without the encoding
    int blength = ByteUtils.readShort(data[0], data[1]);
    int continueInfo = 0;
    int startOffset = 2;
    // When the data is exactly the two length bytes plus the text, text starts at byte 2.
    // Otherwise byte 2 is the flag and text starts at 3. With blength 5, 7 bytes gives offset 2
    // and 8 bytes gives offset 3.
    if (data.length != blength + 2) {
      startOffset = 3;
      continueInfo = data[2] == 1 ? 1 : 0;
    }

    if (continueInfo == 0) {
      text =
          StringDecoder.decode(data, blength, startOffset, encoding);
    }
    else {
      text = StringDecoder.decode(data, blength, startOffset);
    }
    reader.skip(length);
  }

  /**
   * Reads only the base int, so the reader advances far less than in the other constructor.
   */
  public TextNode(PacketBuffer buf,
                  RecordReader reader,
                  SessionFactory session,
                  ExternalSheet externalSheets,
                  NameTable names,
                  Config config,
                  Sentinel flag) {
    super(buf, session, externalSheets, names, config, reader.readInt());
    text = "";
  }

  public String getLabel() {
    return text;
  }

  public String getContents() {
    return text;
  }

  public ItemType getType() {
    return ItemType.TEXT;
  }

  /**
   * Same layout as the numeric encoding, but instead of a double, byte 6 is 0 and bytes 12-13 are
   * 0xFF. After the 6-byte cut these land at 0, 6 and 7.
   */
  public byte[] encode() throws EncodeException {
    if (!getSheet().getFormatVersion().isBiff8()) {
      throw new EncodeException(EncodeException.REASON_UNSUPPORTED);
    }

    PacketWriter writer =
        new PacketWriter(getTokens(),
                         this,
                         getExternalSheets(),
                         getNames(),
                         getSheet().getWorkbook().getSettings());
    writer.write();
    byte[] carray = writer.getBytes();

    // create encoded byte array
    byte[] data = new byte[22 + carray.length];

    // row (2 bytes)
    ByteUtils.writeShort(getRow(), data, 0);
    // column (2 bytes)
    ByteUtils.writeShort(getColumn(), data, 2);
    // sheet (2 bytes)
    ByteUtils.writeShort(getStyleIndex(), data, 4);
    data[6] = 0;
    data[12] = (byte)0xFF;
    data[13] = (byte)0xFF;
    // then write rest of char array
    System.arraycopy(carray, 0, data, 22, carray.length);
    ByteUtils.writeShort(carray.length, data, 20);

    // the result leaves out the leading row, column and sheet fields
    byte[] smaller = new byte[data.length - 6];
    System.arraycopy(data, 6, smaller, 0, data.length - 6);
    return smaller;
  }
}
