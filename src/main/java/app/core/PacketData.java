package app.core;

/**
 * A record as the bytes written to the workbook stream.
 */
interface PacketData {
	/**
	 * The whole record as bytes, ready for RecordOutput.write.
	 */
	byte[] serialize();
}
