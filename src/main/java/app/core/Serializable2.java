package app.core;

/**
 * A formula cell whose result is text.
 */
interface Serializable2 {
	String decrypt() throws EncodeException;
}
