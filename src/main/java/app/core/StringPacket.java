/*
 * Builds a TEXT packet: 8 header bytes, then the text written by StringDecoder.encode from offset
 * 8, with two bytes per char.
 */
package app.core;

class StringPacket extends BasePacket {

  private byte[] buffer;
  private String text;
  private boolean encoded, secure;

  
  public StringPacket(String text) {
    super(PacketType.TEXT);
    this.text = text;
    encoded = false;
    secure = false;
  }

  
  void markEncoded() {
    encoded = true;
  }

  
  void markSecure() {
    secure = true;
  }

  
  @Override
  public byte[] getPayload() {
    buffer = new byte[8 + text.length() * 2];

    if (secure) {
      buffer[5] = 2;
    } else {
      buffer[5] = 0;
    }
    // Encoded takes priority over secure: it sets byte 4 to 1 and clears the 2 that secure wrote
    // to byte 5.
    if (encoded) {
      buffer[4] = 1;
      buffer[5] = 0;
    }
    // Only the low 8 bits of the char count fit here.
    buffer[6] = (byte) text.length();
    buffer[7] = 1;

    StringDecoder.encode(text, buffer, 8);
    return buffer;
  }
}
