/*
 * Holds up to three records and writes only the non-null ones to a RecordOutput, always in the
 * order config, packet, extra.
 */
package app.core;

import java.io.IOException;

public class Payload {

	private ConfigRecord config;
	private RawPacket packet;
	private ExtraRecord out;

	public Payload(ConfigRecord config, RawPacket packet) {
		this.config = config;
		this.packet = packet;
	}

	public void setExtra(ExtraRecord out) {
		this.out = out;
	}

	public void writeTo(RecordOutput encoder) throws IOException {
		if (config != null) {
			encoder.write(config);
		}

		if (packet != null) {
			encoder.write(packet);
		}

		if (out != null) {
			encoder.write(out);
		}
	}
}
