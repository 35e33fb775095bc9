/*
 * Each constant keeps its token code as a byte.
 */
package app.core;

/**
 * Formula token codes.
 */
enum OperatorType {
	ADD(0x03), DASH(0x04), EQUAL(0x0B), GREATER_EQUAL(0x0C), PLUS(0x12), DOUBLE(0x1F);

	private final byte code;

	OperatorType(int code) {
		// The cast keeps the low 8 bits, and every code here fits in one byte.
		this.code = (byte) code;
	}

	byte getCode() {
		return code;
	}
}
