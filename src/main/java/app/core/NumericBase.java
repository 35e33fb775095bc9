/*
 * Stores the external-sheet and name tables. The formula text is rebuilt by passing the token
 * bytes, those two tables and the workbook settings to a PacketWriter.
 */
package app.core;

import java.util.Arrays;

/**
 * A formula cell: its style index is in bytes 4-5 of the record and its tokens start at byte 22.
 */
abstract class NumericBase extends BaseEntry {

	private final ExternalSheet externalSheets;
	private final NameTable names;

	protected NumericBase(PacketBuffer buffer, SessionFactory formats, ExternalSheet externalSheets,
			NameTable names, Config sheet, int filePos) {
		super(buffer, formats, sheet);
		this.externalSheets = externalSheets;
		this.names = names;
	}

	byte[] getTokens() {
		byte[] data = getBuffer().getData();
		// Copies from byte 22 to the end. A record shorter than 22 bytes makes copyOfRange throw.
		return Arrays.copyOfRange(data, 22, data.length);
	}

	ExternalSheet getExternalSheets() {
		return externalSheets;
	}

	NameTable getNames() {
		return names;
	}

	int getStyleIndex() {
		byte[] data = getBuffer().getData();
		return ByteUtils.readShort(data[4], data[5]);
	}

	public String getFormula() throws EncodeException {
		// Each call builds a new writer over a fresh copy of the tokens, so the text is recomputed
		// every time.
		PacketWriter writer = new PacketWriter(getTokens(), this, getExternalSheets(), getNames(),
				getSheet().getWorkbook().getSettings());
		writer.write();
		return writer.getResult();
	}
}
