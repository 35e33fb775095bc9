/*
 * A formula operand. It can append itself as text, be adjusted by a column and a row, be written
 * to bytes and be reset.
 */
package app.core;

/**
 * A part of a parsed formula.
 */
interface Operand {
	void appendTo(StringBuffer buffer);

	void applyInts(int column, int row);

	void applyFlags(int column, int row, boolean current);

	void applyMask(int column, int row, boolean current);

	void applyOverlay(int column, int row, boolean current);

	void applyShift(int column, int row, boolean current);

	byte[] toBytes();

	void reset();
}
