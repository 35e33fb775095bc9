package app.core;

import java.io.IOException;
import java.io.InputStream;

import jxl.read.biff.BiffException;
import jxl.read.biff.BiffRecordReader;
import jxl.read.biff.File;

/**
 * The workbook stream of an .xls file, read record by record.
 */
class RecordReader {

	private final File file;
	private final BiffRecordReader records;

	RecordReader(InputStream in, Encoding encoding) throws IOException, SheetReadException {
		try {
			file = new File(in, encoding.settings);
		} catch (BiffException e) {
			// Callers see only SheetReadException, which keeps the library's message and cause.
			throw new SheetReadException(e.getMessage(), e);
		}
		records = new BiffRecordReader(file);
	}

	boolean hasNext() {
		return file.hasNext();
	}

	PacketBuffer nextPacket() {
		return new PacketBuffer(records.next());
	}

	PacketBuffer peekPacket() {
		int position = file.getPos();
		PacketBuffer next = nextPacket();
		// Restores the position, so the next nextPacket reads this same record again.
		file.setPos(position);
		return next;
	}

	/**
	 * The position in the stream.
	 */
	int readInt() {
		return file.getPos();
	}

	/**
	 * Goes back to a position readInt gave.
	 */
	void skip(int position) {
		// Only a value from readInt is a valid position here.
		file.setPos(position);
	}
}
