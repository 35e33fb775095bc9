/*
 * Wraps jxl's IntegerHelper and DoubleHelper so record code reads and writes little-endian shorts,
 * ints and 8-byte IEEE doubles at a given offset in a byte array.
 */
package app.core;

import jxl.biff.DoubleHelper;
import jxl.biff.IntegerHelper;

/**
 * Little-endian 2-byte and 4-byte integers and IEEE doubles in record data.
 */
final class ByteUtils {

	/**
	 * b1 is the low byte: bytes 0x34 then 0x12 give 0x1234.
	 */
	static int readShort(byte b1, byte b2) {
		return IntegerHelper.getInt(b1, b2);
	}

	static int readInt(byte b1, byte b2, byte b3, byte b4) {
		return IntegerHelper.getInt(b1, b2, b3, b4);
	}

	static void writeShort(int value, byte[] data, int pos) {
		IntegerHelper.getTwoBytes(value, data, pos);
	}

	static void writeInt(int value, byte[] data, int pos) {
		IntegerHelper.getFourBytes(value, data, pos);
	}

	static double readDouble(byte[] data, int pos) {
		return DoubleHelper.getIEEEDouble(data, pos);
	}

	static void writeDouble(double value, byte[] data, int pos) {
		DoubleHelper.getIEEEBytes(value, data, pos);
	}
}
