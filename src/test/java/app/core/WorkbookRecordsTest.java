package app.core;

import static org.junit.Assert.assertEquals;

import jxl.read.biff.BiffRecordReader;
import jxl.read.biff.File;

import org.junit.Test;

/**
 * Records of the workbook stream that the country table's reading does not reach.
 */
public class WorkbookRecordsTest {

	private static PacketBuffer record(int code, int... data) {
		// A 4-byte header, the code as a short at 0 and the data length at 2; e.g. 4 data bytes
		// make an 8-byte record.
		byte[] bytes = new byte[4 + data.length];
		ByteUtils.writeShort(code, bytes, 0);
		ByteUtils.writeShort(data.length, bytes, 2);
		for (int i = 0; i < data.length; i++) {
			// Only each value's low byte is kept.
			bytes[4 + i] = (byte) data[i];
		}
		return new PacketBuffer(new BiffRecordReader(new File(bytes)).next());
	}

	@Test
	public void segmentIndexReadsBackWhatItWrites() {
		final byte[] bytes = new SegmentIndex(3, 7).transform();
		SegmentIndex parsed = new SegmentIndex(new ByteState(() -> bytes, 0));
		assertEquals(3, parsed.getLowIndex());
		assertEquals(7, parsed.getHighIndex());
	}

	@Test
	public void linkPathHasOneSeparatorAfterTheDrive() {
		// one segment "S"; the path is drive C then "d", in one-byte and in two-byte characters
		ShellLinkData narrow = new ShellLinkData(record(0x1AE, 1, 0, 4, 0, 0, 1, 1, 'C', 'd', 1, 0, 0, 'S'),
				new Encoding());
		ShellLinkData wide = new ShellLinkData(record(0x1AE, 1, 0, 4, 0, 1, 1, 0, 1, 0, 'C', 0, 'd', 0, 1, 0, 1, 'S', 0),
				new Encoding());
		// Both forms give the same path, with one backslash after the drive.
		assertEquals("C:\\d", narrow.getPath());
		assertEquals("C:\\d", wide.getPath());
		assertEquals("S", wide.getSegment(0));
	}

	@Test
	public void percentOfNoTotalIsZero() {
		assertEquals(0, new PercentageRecord(record(0xA0, 0, 0, 0, 0)).getPercent());
	}
}
