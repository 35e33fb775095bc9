/*
 * Opens a file, wraps it in a record stream with an Encoding, then scans for the first
 * write-access record and prints its decoded text.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class SpreadsheetReader {
  private RecordStream records;

  public SpreadsheetReader(File file) throws IOException,
      SheetReadException {
    Encoding encoding = new Encoding();

    FileInputStream inputStream = new FileInputStream(file);
    // The finally block closes the file stream even when building the reader or scanning throws.
    try {
      RecordReader recordReader = new RecordReader(inputStream, encoding);
      records = new RecordStream(recordReader);
      printWriteAccess(encoding);
    } finally {
      inputStream.close();
    }
  }

  /**
   * Consumes records up to and including the first write-access one. If none is found, it warns on
   * stderr and prints nothing to stdout.
   */
  private void printWriteAccess(Encoding encoding) {
    PacketBuffer packet = null;
    boolean found = false;

    while (records.hasNext() && !found) {
      packet = records.next();

      if (packet.getType() == PacketType.WRITE_ACCESS) {
        found = true;
      }
    }

    if (!found) {
      System.err.println("Warning:  could not find write access record");
      return;
    }

    byte[] bytes = packet.getData();
    String name = StringDecoder.decode(bytes, bytes.length, 0, encoding);
    System.out.println(name);
  }
}
