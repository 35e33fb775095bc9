/*
 * Writes one CounterRecord header, then each added BytesRecord in insertion order; offset edits go
 * to the header, so shifts made before writeTo appear in its payload.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

public class RecordWriter {

	private CounterRecord header;
	private ArrayList entries;

	public RecordWriter(CounterRecord header) {
		this.header = header;
		this.entries = new ArrayList();
	}

	public void add(BytesRecord record) {
		entries.add(record);
	}

	public void insertLeft(int offset) {
		header.insertLeft(offset);
	}

	public void removeLeft(int offset) {
		header.removeLeft(offset);
	}

	public void removeRight(int offset) {
		header.removeRight(offset);
	}

	public void insertRight(int offset) {
		header.insertRight(offset);
	}

	public void writeTo(RecordOutput out) throws IOException {
		// The header is always written first, ahead of every entry.
		out.write(this.header);
		for (Object o : entries) {
			BytesRecord record = (BytesRecord)o;
			out.write(record);
		}
	}

}
