/*
 * Decodes a fixed 10-byte layout from a packet. Bytes 0–7 hold four 16-bit values: first and last
 * row, then first and last column. Bytes 8–9 hold a flags word, split into hidden, outline level
 * and collapsed. All parsing happens once in the constructor, and the getters only return the
 * stored values.
 */
package app.core;

public class ColumnInfoRecord extends Record {

  private byte[] data;

  private int firstRow;
  private int lastRow;

  private int firstColumn;
  private int lastColumn;

  private boolean hidden;

  private int outlineLevel;
  private boolean collapsed;

  ColumnInfoRecord(PacketBuffer buffer) {
    super(PacketType.ENTITY);

    data = buffer.getData();

    firstRow = ByteUtils.readShort(data[0], data[1]);
    lastRow = ByteUtils.readShort(data[2], data[3]);

    firstColumn = ByteUtils.readShort(data[4], data[5]);
    lastColumn = ByteUtils.readShort(data[6], data[7]);

    int temp = ByteUtils.readShort(data[8], data[9]);

    hidden = ((temp & 0x01) != 0);
    // Bits 8–10 give a level from 0 to 7. For example, flags 0x1301 mean hidden, level (0x0300 >>
    // 8) = 3, and collapsed.
    outlineLevel = ((temp & 0x0700) >> 8);
    collapsed = ((temp & 0x1000) != 0);
  }

  public int getFirstRow() {
    return firstRow;
  }

  public int getLastRow() {
    return lastRow;
  }

  public int getLastColumn() {
    return lastColumn;
  }

  public int getOutlineLevel() {
    return outlineLevel;
  }

  public boolean isCollapsed() {
    return collapsed;
  }

  public int getFirstColumn() {
    return firstColumn;
  }

  public boolean isHidden() {
    return hidden;
  }
}
