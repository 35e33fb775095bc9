package app.core;

import jxl.biff.StringHelper;

/**
 * Strings in workbook records: 8-bit in the workbook's charset, or 16-bit little-endian.
 */
final class StringDecoder {

	/**
	 * 8-bit form: decodes with the charset held in encoding.settings.
	 */
	static String decode(byte[] data, int length, int pos, Encoding encoding) {
		return StringHelper.getString(data, length, pos, encoding.settings);
	}

	static String decode(byte[] data, int length, int pos) {
		return StringHelper.getUnicodeString(data, length, pos);
	}

	/**
	 * Writes 16-bit bytes from pos, so data needs two bytes per character.
	 */
	static void encode(String text, byte[] data, int pos) {
		StringHelper.getUnicodeBytes(text, data, pos);
	}
}
