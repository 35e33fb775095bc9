package app.core;

/**
 * The tokens of a cell's formula. Turning them into formula text is not supported, so write()
 * fails.
 */
class PacketWriter {

	private final byte[] tokens;

	PacketWriter(byte[] tokens, BaseItem cell, ExternalSheet externalSheets, NameTable names,
			Encoding encoding) {
		this.tokens = tokens;
	}

	void write() throws EncodeException {
		throw new EncodeException(EncodeException.REASON_UNSUPPORTED);
	}

	String getResult() {
		throw new UnsupportedOperationException(EncodeException.REASON_UNSUPPORTED);
	}

	byte[] getBytes() {
		// Returns the array as passed in, not a copy. It works even though write() fails.
		return tokens;
	}
}
