/*
 * Abstract record that hands PacketType.DECIMAL to its GlyphRef superclass and carries one double
 * value. formatValue turns the value into text with the style's NumberFormat or a shared "#.###"
 * fallback. toBytes writes the value after the superclass's bytes.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class DecimalRecord extends GlyphRef
{
    /**
     * Shared fallback with at most three fraction digits and no trailing zeros, so 3.14159 prints
     * as 3.142 and 2.0 prints as 2.
     */
    private static DecimalFormat DEFAULT_FORMAT;
    private NumberFormat format;
    private double value;
    static
    {
        DecimalRecord.DEFAULT_FORMAT = new DecimalFormat("#.###");
    }
    protected DecimalRecord(int id, int index, double initialValue)
    {
        super(PacketType.DECIMAL, id, index);
        this.value = initialValue;
    }
    protected DecimalRecord(int id, int index, double initialValue, StyleSource info)
    {
        super(PacketType.DECIMAL, id, index, info);
        this.value = initialValue;
    }
    protected DecimalRecord(DecimalSource source)
    {
        super(PacketType.DECIMAL, source);
        this.value = source.getValue();
    }
    /**
     * Only the value is taken from other; the format field starts null here and is resolved again
     * on the first formatValue call.
     */
    protected DecimalRecord(int id, int index, DecimalRecord other)
    {
        super(PacketType.DECIMAL, id, index, other);
        this.value = other.value;
    }
    public NumberFormat createFormat()
    {
        return null;
    }
    @Override
    public String formatValue()
    {
        // Lazily take the style's format, falling back to the default one
        if (this.format == null) {
            // Assumes the style is a CellStyle, otherwise the cast throws
            // ClassCastException. The format is cached after the first call.
            this.format = ((CellStyle) this.getStyle()).getFormat();
            if (this.format == null) {
                this.format = DEFAULT_FORMAT;
            }
        }
        return this.format.format(this.value);
    }
    public double getValue()
    {
        return this.value;
    }
    @Override
    public ItemType getType()
    {
        return ItemType.DECIMAL;
    }
    @Override
    public byte[] toBytes()
    {
        byte[] baseBytes = super.toBytes();
        // Eight extra bytes hold the double after the base bytes. For example, 10 base bytes give
        // an 18-byte result with the value starting at offset 10.
        byte[] result = new byte[(baseBytes.length + 8)];
        System.arraycopy(baseBytes, 0, result, 0, baseBytes.length);
        ByteUtils.writeDouble(this.value, result, baseBytes.length);
        return result;
    }
    public void setValue(double newValue)
    {
        this.value = newValue;
    }
}
