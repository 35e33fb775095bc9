package app.core;

import java.io.IOException;
import java.io.InputStream;

import jxl.read.biff.BiffException;

/**
 * Reads an .xls workbook (BIFF8, or BIFF5 "Book") from a stream.
 */
public final class WorkbookReader {

	public static SpreadReader open(InputStream in, Encoding encoding) throws IOException, SheetReadException {
		try {
			return new SpreadReader(jxl.Workbook.getWorkbook(in, encoding.settings), encoding);
		} catch (BiffException e) {
			// jxl's parse error becomes a SheetReadException with the same message. IOException
			// passes through unchanged.
			throw new SheetReadException(e.getMessage(), e);
		}
	}
}
