/*
 * Wraps a jxl workbook and hands out its sheets as Sheet views. Cells are likewise wrapped as Item
 * objects.
 */
package app.core;

import java.util.regex.Pattern;

/**
 * A workbook that has been read; its sheets are seen through Sheet.
 */
public class SpreadReader {

	private final jxl.Workbook book;
	/**
	 * Kept only so that getSettings can hand it back.
	 */
	private final Encoding encoding;

	SpreadReader(jxl.Workbook book, Encoding encoding) {
		this.book = book;
		this.encoding = encoding;
	}

	/**
	 * Builds a fresh SheetView on every call, so two calls for the same index give distinct
	 * objects.
	 */
	public Sheet getSheet(int index) {
		return new SheetView(book.getSheet(index));
	}

	Encoding getSettings() {
		return encoding;
	}

	/**
	 * Delegates to the jxl workbook. Sheets obtained earlier still point into it.
	 */
	void close() {
		book.close();
	}

	/**
	 * The parts that have no type of their own here (hyperlinks, settings, views, merged ranges,
	 * images and formats) are not offered.
	 */
	static class SheetView implements Sheet {

		private final jxl.Sheet sheet;

		SheetView(jxl.Sheet sheet) {
			this.sheet = sheet;
		}

		/**
		 * These seven methods have no backing type here and throw whenever they are called.
		 */
		public Resource[] getHyperlinks() { throw new UnsupportedOperationException(); }
		public SheetSettings getSettings() { throw new UnsupportedOperationException(); }
		public CellView getRowSlot(int index) { throw new UnsupportedOperationException(); }
		public CellView getRowAt(int index) { throw new UnsupportedOperationException(); }
		public ItemPair[] getMergedCells() { throw new UnsupportedOperationException(); }
		public Slot getDrawing(int index) { throw new UnsupportedOperationException(); }
		public StyleSource getColumnFormat(int column) { throw new UnsupportedOperationException(); }

		/**
		 * Each of these returns the jxl sheet's answer unchanged.
		 */
		public int getRows() { return sheet.getRows(); }
		public boolean isHidden() { return sheet.isHidden(); }
		public int[] getRowPageBreaks() { return sheet.getRowPageBreaks(); }
		public String getName() { return sheet.getName(); }
		public int[] getColumnPageBreaks() { return sheet.getColumnPageBreaks(); }
		public int getColumnWidth(int index) { return sheet.getColumnWidth(index); }
		public boolean isProtected() { return sheet.isProtected(); }
		public int getColumns() { return sheet.getColumns(); }
		public int getRowHeight(int row) { return sheet.getRowHeight(row); }
		public int getNumberOfImages() { return sheet.getNumberOfImages(); }

		public BaseItem findCell(String contents, int firstColumn, int firstRow, int lastColumn,
				int lastRow, boolean reverse) {
			// All bounds and the reverse flag are passed straight through, and the jxl result is
			// wrapped by item.
			return item(sheet.findCell(contents, firstColumn, firstRow, lastColumn, lastRow, reverse));
		}
		public BaseItem[] getRow(int row) { return items(sheet.getRow(row)); }
		public BaseItem getCell(int column, int row) { return item(sheet.getCell(column, row)); }
		public BaseItem getCell(String name) { return item(sheet.getCell(name)); }
		public BaseItem findCell(String contents) { return item(sheet.findCell(contents)); }
		public BaseItem[] getColumn(int column) { return items(sheet.getColumn(column)); }
		public NamedItem findLabelCell(String contents) { return item(sheet.findLabelCell(contents)); }
		public BaseItem findCell(Pattern pattern, int firstColumn, int firstRow, int lastColumn,
				int lastRow, boolean reverse) {
			return item(sheet.findCell(pattern, firstColumn, firstRow, lastColumn, lastRow, reverse));
		}

		/**
		 * A null from jxl, such as a find with no match, stays null instead of being wrapped.
		 */
		private static Item item(jxl.Cell cell) {
			return cell == null ? null : new Item(cell);
		}

		/**
		 * The output keeps the input's length and order, so an empty row or column gives an empty
		 * array.
		 */
		private static BaseItem[] items(jxl.Cell[] cells) {
			BaseItem[] items = new BaseItem[cells.length];
			for (int i = 0; i < cells.length; i++) {
				items[i] = item(cells[i]);
			}
			return items;
		}
	}

	/**
	 * item returns this type wherever either BaseItem or NamedItem is expected, so it serves as
	 * both.
	 */
	static class Item implements NamedItem {

		private final jxl.Cell cell;

		Item(jxl.Cell cell) {
			this.cell = cell;
		}

		public String getContents() { return cell.getContents(); }
		/**
		 * Gives the same text as getContents, because the cell's contents serve as the label.
		 */
		public String getLabel() { return cell.getContents(); }
		public int getRow() { return cell.getRow(); }
		public int getColumn() { return cell.getColumn(); }
	}
}
