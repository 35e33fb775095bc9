/*
 * Turns a record's bytes into one of five Format constants and, for FULL data, a path and a list
 * of segments. The constructor reads the data length and leading bytes to pick the format. A SHORT
 * format reads only a segment count, and the other formats keep their defaults.
 */
package app.core;

public class ShellLinkData extends Record {

  private static Logger log = Logger.getLogger(ShellLinkData.class);

  public static final Format FORMAT_SHORT = new Format();

  public static final Format FORMAT_FULL = new Format();

  public static final Format FORMAT_ALT = new Format();

  public static final Format FORMAT_EMPTY = new Format();

  public static final Format FORMAT_UNKNOWN = new Format();

  private Format format;

  private int segmentCount;

  private String path;

  private String[] segments;

  
  ShellLinkData(PacketBuffer buffer, Encoding enc) {
    super(buffer);
    byte[] b = getBuffer().getData();
    // Four-byte data is sorted by bytes 2 and 3; longer data counts as EMPTY when bytes 0 and 1
    // are both zero, and as FULL otherwise.
    if (b.length == 4) {
      if (b[2] == 0x01 && b[3] == 0x04) {
        format = FORMAT_SHORT;
      } else if (b[2] == 0x01 && b[3] == 0x3A) {
        format = FORMAT_ALT;
      } else {
        format = FORMAT_UNKNOWN;
      }
    } else {
      if (b[0] == 0 && b[1] == 0) {
        format = FORMAT_EMPTY;
      } else {
        format = FORMAT_FULL;
      }
    }
    if (format == FORMAT_SHORT) {
      segmentCount = ByteUtils.readShort(b[0], b[1]);
    }
    if (format == FORMAT_FULL) {
      parseSegments(b, enc);
    }
  }

  
  private void parseSegments(byte[] b, Encoding enc) {
    segmentCount = ByteUtils.readShort(b[0], b[1]);
    int length = ByteUtils.readShort(b[2], b[3]);
    // The stored length is one more than the number of chars read, so a field of 6 gives a 5-char
    // path.
    length--;

    int pos = 6;
    if (b[4] == 0) {
      if (b[5] == 0) {
        path = StringDecoder.decode(b, length, pos, enc);
        pos += length;
      } else {
        path = readAnsiPath(b, length, pos);
        pos += length;
      }
    } else {
      // A nonzero byte 4 moves the text start to offset 7, and two-byte chars advance pos by twice
      // the length, so 5 chars move it from 7 to 17.
      int unicode = ByteUtils.readShort(b[5], b[6]);
      pos++;
      if (unicode == 0) {
        path = StringDecoder.decode(b, length, pos);
        pos += length * 2;
      } else {
        path = readUnicodePath(b, length, pos);
        pos += length * 2;
      }
    }

    segments = new String[segmentCount];
    // Each segment has a two-byte length and a flag byte: 0 means 8-bit chars, 1 means two-byte
    // chars; any other flag leaves the entry null and pos where it was.
    for (int i = 0; i < segments.length; i++) {
      int len = ByteUtils.readShort(b[pos], b[pos + 1]);
      if (b[pos + 2] == 0) {
        segments[i] = StringDecoder.decode(b, len, pos + 3, enc);
        pos += len + 3;
      } else if (b[pos + 2] == 1) {
        segments[i] = StringDecoder.decode(b, len, pos + 3);
        pos += len * 2 + 3;
      }
    }
  }

  
  public Format getFormat() {
    return format;
  }

  
  public int getSegmentCount() {
    return segmentCount;
  }

  
  public String getPath() {
    return path;
  }

  
  /**
   * segments is allocated only for FULL data; n runs from 0 to segmentCount minus one.
   */
  public String getSegment(int n) {
    return segments[n];
  }

  
  public byte[] getRawBytes() {
    return getBuffer().getData();
  }

  
  // Control chars 1-4 stand for a drive letter, path separators and a parent directory
  private String readAnsiPath(byte[] b, int length, int pos) {
    StringBuffer sb = new StringBuffer();
    int end = pos + length;
    while (pos < end) {
      char ch = (char) b[pos];
      if (ch == 1) {
        // Code 1 takes the following byte as a drive letter and consumes it as well, so bytes
        // 1,'C','a',2,'b' give C:\a\b.
        sb.append((char) b[++pos]).append(":\\");
      } else if (ch == 2) {
        sb.append('\\');
      } else if (ch == 3) {
        sb.append('\\');
      } else if (ch == 4) {
        sb.append("..\\");
      } else {
        sb.append(ch);
      }
      pos++;
    }
    return sb.toString();
  }

  
  private String readUnicodePath(byte[] b, int length, int pos) {
    StringBuffer sb = new StringBuffer();
    int end = pos + length * 2;
    while (pos < end) {
      char ch = (char) ByteUtils.readShort(b[pos], b[pos + 1]);
      if (ch == 1) {
        pos += 2;
        sb.append((char) ByteUtils.readShort(b[pos], b[pos + 1])).append(":\\");
      } else if (ch == 2) {
        sb.append('\\');
      } else if (ch == 3) {
        sb.append('\\');
      } else if (ch == 4) {
        sb.append("..\\");
      } else {
        sb.append(ch);
      }
      pos += 2;
    }
    return sb.toString();
  }

  /**
   * The constructor is private, so only the five constants exist and formats are compared by
   * identity.
   */
  static class Format {
    private Format() {
    }
  }
}
