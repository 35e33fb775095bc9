package app.core;

import java.util.regex.Pattern;

/**
 * Read access to a sheet: its rows, columns and cells. Cells can be found by column and row, by
 * name, by contents or by pattern.
 */
public interface Sheet {

  Resource[] getHyperlinks();
  SheetSettings getSettings();
  CellView getRowSlot(int index);
  CellView getRowAt(int index);
  ItemPair[] getMergedCells();
  int getRows();
  boolean isHidden();
  int[] getRowPageBreaks();
  String getName();
  int[] getColumnPageBreaks();
  int getColumnWidth(int index);
  boolean isProtected();
  /**
   * Finds the cell with the given contents between the first and last column and row.
   */
  BaseItem findCell(String contents, int firstColumn, int firstRow, int lastColumn, int lastRow,
      boolean reverse);
  BaseItem[] getRow(int row);
  /**
   * Column is the first argument and row the second.
   */
  BaseItem getCell(int column, int row);
  /**
   * Finds a cell by name rather than by column and row.
   */
  BaseItem getCell(String name);

  BaseItem findCell(String contents);
  BaseItem[] getColumn(int column);
  int getColumns();
  int getRowHeight(int row);
  Slot getDrawing(int index);
  StyleSource getColumnFormat(int column);
  NamedItem findLabelCell(String contents);
  /**
   * Like the string findCell above, but the cell contents are matched against pattern.
   */
  BaseItem findCell(Pattern pattern, int firstColumn, int firstRow, int lastColumn, int lastRow,
      boolean reverse);
  int getNumberOfImages();

}
