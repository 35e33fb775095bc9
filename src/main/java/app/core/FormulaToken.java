package app.core;

/**
 * A name in a formula; it is invalid when it cannot be resolved.
 */
abstract class FormulaToken {

	private boolean valid = true;

	abstract byte[] getBytes();

	public abstract int read(byte[] data, int pos);

	public abstract void appendTo(StringBuffer buffer);

	abstract void resolve();

	void invalidate() {
		// Nothing here sets it back to true.
		valid = false;
	}
}
