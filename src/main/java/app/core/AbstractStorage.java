/*
 * Abstract base for a storage back end. It holds shared font and cell format constants, and
 * declares abstract operations to open, list, remove, write and look up worlds, entities and
 * records, plus close, flush and mode switches. Subclasses supply every operation except
 * configure, which has an empty default body.
 */
package app.core;

import java.io.File;
import java.io.IOException;

public abstract class AbstractStorage {
  public static final WritableFont DEFAULT_FONT = new WritableFont(
      WritableFont.ARIAL);
  public static final WritableFont UNDERLINED_FONT = new WritableFont(
      WritableFont.ARIAL,
      10, WritableFont.NO_BOLD, false,
      PathType.CATMULL, StyleColor.PRESET);

  /**
   * The formats are built from the font constants above, so DEFAULT_FONT and UNDERLINED_FONT must
   * stay declared first, because static initializers run in textual order.
   */
  public static final CellFormat DEFAULT_FORMAT = new CellFormat(
      DEFAULT_FONT, DisplayFormats.DEFAULTS);
  public static final CellFormat UNDERLINED_FORMAT = new CellFormat(
      UNDERLINED_FONT);
  /**
   * Carries only a format pattern made of the three section separators ";;;", and unlike the
   * formats above it passes no font.
   */
  public static final CellFormat HIDDEN_FORMAT = new CellFormat(
      new DateFormatSpec(";;;"));

  protected AbstractStorage() {
    super();
  }

  /**
   * Hook that does nothing by default, so subclasses that need no setup from the reader can leave
   * it alone.
   */
  public void configure(SpreadReader source) {
  }

  public abstract void close() throws IOException;

  public abstract void setMode(int mode);

  public abstract String[] listNames();

  public abstract void remove(String name);

  public abstract GameWorld openById(int id);

  public abstract GameWorld openByIdWithFlags(int flags,
      int mode);

  public abstract GameWorld openByName(String name);

  public abstract GameWorld openByNameWithFlags(
      String name, int flags);

  public abstract GameWorld openByNameWithFlagsAndMode(
      String worldName, int flags, Sheet sheet);

  public abstract void writeRecord(int flags,
      String worldName, int priority);

  public abstract void loadFile(File dictFile)
      throws IOException;

  public abstract void writeNamed(String path,
      String dataSource, int flags);

  public abstract void writeSlice(String name,
      GameWorld data, int a, int b, int c, int d);

  public abstract void writeWithOffsets(StyleColor bytes,
      int offset, int length, int version);

  public abstract void setEnabled(boolean ui);

  public abstract GameWorld[] getAll();

  public abstract Entity getAttached(String path);

  public abstract String[] getNames();

  public abstract Entity findByName(String name);

  public abstract int count();

  public abstract Record[] lookupRecords(String query);

  /**
   * Can fail with either an I/O error or a storage-level StorageException, so callers must handle
   * both.
   */
  public abstract void flush() throws IOException,
      StorageException;
}
