/*
 * Holds a double value, shows it as text through a NumberFormat and encodes it together with the
 * tokens from getTokens() into a byte record. The constructor reads one int from the reader for
 * the base class and starts with a default format that setFormat may replace.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumericValueNode extends NumericBase implements DecimalSource,
    Encodable, Formattable
{
  private static Logger LOG = Logger.getLogger(NumericValueNode.class);
  /**
   * "#.###" prints at most three decimals and drops trailing zeros, e.g. 2.5 gives "2.5" and
   * 1.23456 gives "1.235".
   */
  private static DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#.###");

  private SessionFactory session;
  private double value;
  private NumberFormat format;

  public NumericValueNode(PacketBuffer buf,
                          RecordReader reader,
                          double value,
                          SessionFactory session,
                          ExternalSheet externalSheets,
                          NameTable names,
                          Config config)
  {
    super(buf, session, externalSheets, names, config, reader.readInt());
    this.value = value;
    format =
        DEFAULT_FORMAT;
  }

  final void setFormat(final NumberFormat format)
  {
    // A null format is ignored and the current one is kept.
    if (format != null) {
      this.format = format;
    }
  }

  public double getValue()
  {
    return value;
  }

  public String getContents()
  {
    String display = "";
    // NaN yields an empty string instead of the formatter's NaN symbol.
    if (!Double.isNaN(value)) {
      display = format.format(value);
    }
    return display;
  }

  public ItemType getType()
  {
    return ItemType.NUMERIC;
  }

  public byte[] encode() throws EncodeException
  {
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
    // floating point value (8 bytes)
    ByteUtils.writeDouble(value, data, 6);
    // then write rest of char array
    System.arraycopy(carray, 0, data, 22, carray.length);
    // The token byte count goes at offset 20, just before the tokens at 22; offsets 14 to 19 stay
    // zero.
    ByteUtils.writeShort(carray.length, data, 20);

    // the result leaves out the leading row, column and sheet fields
    byte[] smaller = new byte[data.length - 6];
    // After dropping six bytes the value sits at index 0 and the length at 14; e.g. 10 token bytes
    // give a 32-byte buffer and a 26-byte result.
    System.arraycopy(data, 6, smaller, 0, data.length - 6);
    return smaller;
  }

  public NumberFormat getNumberFormat()
  {
    return format;
  }
}
