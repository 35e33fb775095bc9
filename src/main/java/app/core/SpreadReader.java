package app.core;

import java.util.regex.Pattern;

/**
 * A workbook that has been read; its sheets are seen through WorldBase.
 */
public class SpreadReader {

	private final jxl.Workbook book;
	private final Encoding encoding;

	SpreadReader(jxl.Workbook book, Encoding encoding) {
		this.book = book;
		this.encoding = encoding;
	}

	public WorldBase getSheet(int index) {
		return new SheetView(book.getSheet(index));
	}

	Encoding getVersion() {
		return encoding;
	}

	void close() {
		book.close();
	}

	/**
	 * The parts that have no type of their own here (hyperlinks, settings, views, merged ranges,
	 * images and formats) are not offered.
	 */
	static class SheetView implements WorldBase {

		private final jxl.Sheet sheet;

		SheetView(jxl.Sheet sheet) {
			this.sheet = sheet;
		}

		public Resource[] getColumns() { throw new UnsupportedOperationException(); }
		public Header getHeader() { throw new UnsupportedOperationException(); }
		public Cell getRowSlot(int index) { throw new UnsupportedOperationException(); }
		public Cell getRowAt(int index) { throw new UnsupportedOperationException(); }
		public ItemPair[] getRows() { throw new UnsupportedOperationException(); }
		public Slot getCellAt(int slotIndex) { throw new UnsupportedOperationException(); }
		public StyleSource getEntryAt(int offset) { throw new UnsupportedOperationException(); }

		public int getSize() { return sheet.getRows(); }
		public boolean isReady() { return sheet.isHidden(); }
		public int[] getWidths() { return sheet.getRowPageBreaks(); }
		public String getTitle() { return sheet.getName(); }
		public int[] getSpacing() { return sheet.getColumnPageBreaks(); }
		public int getColumnWidth(int index) { return sheet.getColumnWidth(index); }
		public boolean isEnabled() { return sheet.isProtected(); }
		public int getCount() { return sheet.getColumns(); }
		public int getLevel(int type) { return sheet.getRowHeight(type); }
		public int getMaxValue() { return sheet.getNumberOfImages(); }

		public BaseItem addItem(String record, int type, int offset, int width, int height,
				boolean valid) {
			return item(sheet.findCell(record, type, offset, width, height, valid));
		}
		public BaseItem[] getGroup(int which) { return items(sheet.getRow(which)); }
		public BaseItem findAt(int type, int offset) { return item(sheet.getCell(type, offset)); }
		public BaseItem findByName(String name) { return item(sheet.getCell(name)); }
		public BaseItem getByLabel(String name) { return item(sheet.findCell(name)); }
		public BaseItem[] getItemsFor(int type) { return items(sheet.getColumn(type)); }
		public NamedItem lookupEntry(String name) { return item(sheet.findLabelCell(name)); }
		public BaseItem searchByPattern(Pattern pattern, int type, int offset, int width,
				int height, boolean exact) {
			return item(sheet.findCell(pattern, type, offset, width, height, exact));
		}

		private static Item item(jxl.Cell cell) {
			return cell == null ? null : new Item(cell);
		}

		private static BaseItem[] items(jxl.Cell[] cells) {
			BaseItem[] items = new BaseItem[cells.length];
			for (int i = 0; i < cells.length; i++) {
				items[i] = item(cells[i]);
			}
			return items;
		}
	}

	static class Item implements NamedItem {

		private final jxl.Cell cell;

		Item(jxl.Cell cell) {
			this.cell = cell;
		}

		public String getContents() { return cell.getContents(); }
		public String getLabel() { return cell.getContents(); }
		public int getRow() { return cell.getRow(); }
		public int getColumn() { return cell.getColumn(); }
	}
}
