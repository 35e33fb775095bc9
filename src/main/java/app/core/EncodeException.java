package app.core;

/**
 * A formula that cannot be read or written.
 */
class EncodeException extends Exception {

	/**
	 * Reason given for a formula type that cannot be handled.
	 */
	static final String REASON_UNSUPPORTED = "Formula not supported";

	EncodeException(String reason) {
		super(reason);
	}
}
