/*
 * Packet of type NUMBER whose two-byte payload is the given value, written by ByteUtils.writeShort
 * at offset 0.
 */
package app.core;

class NumberRecord extends BasePacket {

  private int value;
  private byte[] data;

  public NumberRecord(int value) {
    super(PacketType.NUMBER);
    this.value = value;

    data = new byte[2];
    ByteUtils.writeShort(value, data, 0);
  }

  @Override public byte[] getPayload() {
    return data;
  }

}
