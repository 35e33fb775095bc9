/*
 * Header of one record in a byte buffer. The first constructor parses an 8-byte header at an
 * offset, with a 16-bit word split into kind and flags, a 16-bit type code and a 32-bit data
 * length. The second builds a header from a ByteSource for writing, and toBytes prepends the
 * header to a payload.
 */
package app.core;

final class ByteState {
  private static Logger logger = Logger.getLogger(ByteState.class);

  private ByteStream source;
  private int offset;
  private int kind;
  private int flags;
  private boolean indefinite;
  private int dataLength;
  private int typeCode;
  private ByteSource type;

  private int totalLength;

  /**
   * Requires offset + 8 to be within the buffer, or the array reads throw.
   */
  public ByteState(ByteStream source, int offset) {
    this.source = source;
    this.offset = offset;

    byte[] bytes = this.source.getBytes();
    this.totalLength = bytes.length;

    int val = ByteUtils.readShort(bytes[this.offset],
        bytes[this.offset + 1]);
    // The upper 12 bits become kind and the low 4 bits become flags, so 0x0123 gives kind 0x12
    // (18) and flags 3.
    this.kind = (val & 0xfff0) >> 4;
    this.flags = (val & 0x000f);
    this.typeCode = ByteUtils.readShort(bytes[this.offset + 2],
        bytes[this.offset + 3]);
    this.dataLength = ByteUtils.readInt(
        bytes[this.offset + 4], bytes[this.offset + 5],
        bytes[this.offset + 6], bytes[this.offset + 7]);

    // A flags nibble of 0xf marks the record as indefinite.
    if (this.flags == 0x0f) {
      this.indefinite = true;
    } else {
      this.indefinite = false;
    }
  }

  /**
   * Leaves the source null, so getData only works on states built by the other constructor.
   */
  public ByteState(ByteSource type) {
    this.type = type;
    this.typeCode = this.type.getCode();
  }

  public boolean isIndefinite() {
    return indefinite;
  }

  public int getDataLength() {
    return dataLength;
  }

  public int getTypeCode() {
    return typeCode;
  }

  ByteStream getSource() {
    return source;
  }

  int getOffset() {
    return offset;
  }

  /**
   * Resolves the code to a constant on first use and caches it. Unknown codes resolve to NONE.
   */
  ByteSource getType() {
    if (type == null) {
      type = ByteSource.fromCode(typeCode);
    }
    return type;
  }

  int getKind() {
    return kind;
  }

  void setIndefinite(boolean indefinite) {
    this.indefinite = indefinite;
  }

  void setKind(int kind) {
    this.kind = kind;
  }

  void setDataLength(int dataLength) {
    this.dataLength = dataLength;
  }

  void setFlags(int flags) {
    this.flags = flags;
  }

  /**
   * Returns a new array with the header in bytes 0 to 7 and data from byte 8. The length written
   * is data.length, not the dataLength field.
   */
  byte[] toBytes(byte[] data) {
    byte[] bytes = new byte[data.length + 8];
    System.arraycopy(data, 0, bytes, 8, data.length);

    // Being indefinite overwrites the stored flags with 0xf as a side effect.
    if (indefinite) {
      flags = 0xf;
    }

    ByteUtils.writeShort((kind << 4) | flags, bytes, 0);
    // Short.SIZE / 8 is 2 and Integer.SIZE / 8 is 4, matching the header layout parsed by the
    // constructor.
    ByteUtils.writeShort(typeCode, bytes, Short.SIZE / 8);
    ByteUtils.writeInt(data.length, bytes, Integer.SIZE / 8);

    return bytes;
  }

  ByteStream getSourceBytes() {
    return source;
  }

  /**
   * Copies dataLength bytes that start right after the 8-byte header.
   */
  byte[] getData() {
    byte[] data = new byte[this.dataLength];
    System.arraycopy(source.getBytes(), offset + 8,
        data, 0, this.dataLength);
    return data;
  }

  int getTotalLength() {
    return totalLength;
  }
}
