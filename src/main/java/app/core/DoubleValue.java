/*
 * Numeric operand holding a double, built from a number, from text (unparsable text is logged and
 * becomes 0), or from 8 bytes, and serialized as a type code followed by those bytes.
 */
package app.core;

class DoubleValue extends Value implements Evaluable {

	private static Logger LOG  = Logger.getLogger(DoubleValue.class);

	private double value;

	public DoubleValue() {

	}

	DoubleValue(double number) {
		this.value = number;
	}

	public DoubleValue(String text) {
		try {
			this.value = Double.parseDouble(text);
		} catch (NumberFormatException e) {
           LOG.error(e,e);
			this.value = 0;
		}
	}

	@Override
	public int read(byte[] data, int fromIndex) {
		value = ByteUtils.readDouble(data, fromIndex);
		// Returns the count of bytes consumed: 8 for the double.
		return 8;
	}

	@Override
	byte[] toBytes() {
		// 9 bytes: 1 for the DOUBLE code plus 8 for the value.
		byte[] data = new byte[9];
		data[0] = OperatorType.DOUBLE.getCode();
        ByteUtils.writeDouble(value, data, 1);
		return data;
	}

	@Override
	void reset() {

	}

	@Override
	public double getValue() {
		return value;
	}

}
