package app.core;

/**
 * One cell of a sheet: its text, row and column.
 */
public interface BaseItem {
	/**
	 * Row and column locate the cell within its sheet.
	 */
	String getContents();
	int getRow();
	int getColumn();
}
