package app.core;

import java.util.regex.Pattern;

/**
 * Read access to columns, rows and items. Items can be found by type and offset, name, label or
 * pattern.
 */
public interface WorldBase {

  Resource[] getColumns();
  Header getHeader();
  Cell getRowSlot(int index);
  Cell getRowAt(int index);
  ItemPair[] getRows();
  int getSize();
  boolean isReady();
  int[] getWidths();
  String getTitle();
  int[] getSpacing();
  int getColumnWidth(int index);
  boolean isEnabled();
  /**
   * Builds an item from a record string with type, offset, width, height and validity.
   */
  BaseItem addItem(String record, int type, int offset, int width, int height, boolean valid);
  BaseItem[] getGroup(int which);
  BaseItem findAt(int type, int offset);
  BaseItem findByName(String name);

  BaseItem getByLabel(String name);
  BaseItem[] getItemsFor(int type);
  int getCount();
  int getLevel(int type);
  Slot getCellAt(int slotIndex);
  StyleSource getEntryAt(int offset);
  NamedItem lookupEntry(String name);
  BaseItem searchByPattern(Pattern pattern, int type, int offset, int width, int height,
      boolean exact);
  int getMaxValue();

}
