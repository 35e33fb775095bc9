package app.core;

import java.io.IOException;

/**
 * Where records are written.
 */
interface RecordOutput {
	/**
	 * A write failure reaches the caller as an IOException.
	 */
	void write(PacketData record) throws IOException;
}
