package app.core;

/**
 * A number in a formula.
 */
public abstract class Value {
	/**
	 * Reads the number out of data, starting at pos.
	 */
	public abstract int read(byte[] data, int pos);

	abstract byte[] toBytes();

	abstract void reset();

	public abstract double getValue();
}
