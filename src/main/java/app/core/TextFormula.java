package app.core;

/**
 * A formula cell whose result is text.
 */
interface TextFormula {
	/**
	 * Implementations may throw EncodeException while rebuilding the formula text.
	 */
	String getFormula() throws EncodeException;
}
