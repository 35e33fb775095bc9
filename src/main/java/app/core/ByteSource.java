/*
 * Closed set of type codes, each constant registering itself in a static list so a raw integer can
 * be mapped back to its constant.
 */
package app.core;

final class ByteSource {
  /**
   * Must stay declared above the constants, because static initializers run in order and the
   * constructor would otherwise find this array null.
   */
  private static ByteSource[] ALL_VALUES = new ByteSource[] {};
  private int code;

  public static final ByteSource NONE = new ByteSource(0x0000);
  public static final ByteSource CODE_F000 = new ByteSource(0xf000);
  public static final ByteSource CODE_F001 = new ByteSource(0xf001);
  public static final ByteSource CODE_F002 = new ByteSource(0xf002);
  public static final ByteSource CODE_F003 = new ByteSource(0xf003);
  public static final ByteSource CODE_F004 = new ByteSource(0xf004);
  public static final ByteSource CODE_F006 = new ByteSource(0xf006);
  public static final ByteSource CODE_F007 = new ByteSource(0xf007);
  public static final ByteSource CODE_F008 = new ByteSource(0xf008);
  public static final ByteSource CODE_F009 = new ByteSource(0xf009);
  public static final ByteSource CODE_F00A = new ByteSource(0xf00a);
  public static final ByteSource CODE_F00B = new ByteSource(0xf00b);
  public static final ByteSource CODE_F010 = new ByteSource(0xf010);
  public static final ByteSource CODE_F011 = new ByteSource(0xf011);
  public static final ByteSource CODE_F00D = new ByteSource(0xf00d);
  public static final ByteSource CODE_F11E = new ByteSource(0xf11e);

  /**
   * Copies the registry into an array one slot longer and appends this instance, so the registry
   * ends up in declaration order.
   */
  private ByteSource(int code) {
    this.code = code;
    ByteSource[] vals = new ByteSource[ALL_VALUES.length + 1];
    System.arraycopy(ALL_VALUES, 0, vals, 0, ALL_VALUES.length);
    vals[ALL_VALUES.length] = this;
    ALL_VALUES = vals;
  }

  public int getCode() {
    return code;
  }

  /**
   * Linear search in registration order. For example, fromCode(0xf005) matches no constant and
   * returns NONE, and so does fromCode(0).
   */
  public static ByteSource fromCode(int code) {
    ByteSource val = NONE;
    for (int index = 0; index < ALL_VALUES.length; index++) {
      if (code == ALL_VALUES[index].code) {
        val = ALL_VALUES[index];
        break;
      }
    }
    return val;
  }
}
