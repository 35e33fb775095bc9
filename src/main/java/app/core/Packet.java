/*
 * Builds a DATA packet whose 15-byte payload carries a kind code, a value and a sequence number;
 * the four Kind constants supply codes 0 to 3.
 */
package app.core;

class Packet extends BasePacket {

  public static final Kind KIND_ZERO = new Kind(0);
  public static final Kind KIND_ONE = new Kind(1);
  public static final Kind KIND_TWO = new Kind(2);
  public static final Kind KIND_THREE = new Kind(3);

  private int value;
  private int sequence;
  private Kind kind;

  
  public Packet(Kind kind, int value, int sequence) {
    super(PacketType.DATA);
    this.value = value;
    this.sequence = sequence;
    this.kind = kind;
  }

  
  @Override
  public byte[] getPayload() {
    // Sequence is written at 1, 9 and 11, value as a short at 3 and as its low byte at 13 and 14;
    // byte 7 is 1 and bytes 5, 6 and 8 stay 0.
    byte[] data = new byte[15];
    data[0] = (byte) kind.code;
    ByteUtils.writeShort(sequence, data, 1);
    ByteUtils.writeShort(value, data, 3);
    data[7] = 1;
    ByteUtils.writeShort(sequence, data, 9);
    ByteUtils.writeShort(sequence, data, 11);
    data[13] = (byte) value;
    data[14] = (byte) value;
    return data;
  }

  static class Kind {
    int code;

    
    Kind(int code) {
      this.code = code;
    }
  }
}
