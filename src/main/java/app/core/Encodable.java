package app.core;

/**
 * A formula cell's data as written.
 */
interface Encodable {
	/**
	 * Throws EncodeException when the formula cannot be written.
	 */
	byte[] encode() throws EncodeException;
}
