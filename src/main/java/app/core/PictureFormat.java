/*
 * A closed set of picture formats, each pairing a numeric code with a display label. Each
 * constructor call appends the new instance to a shared registry array, so the constants are
 * registered in declaration order. fromCode searches that registry and falls back to UNKNOWN for
 * any code that has no entry. For example, 0x06 gives PNG, while 0x08 and 0x21 give UNKNOWN.
 */
package app.core;

final class PictureFormat {

    /**
     * This is declared before the constants, so it is already an empty array when their
     * constructors run; if it came after them, the first constructor would read null here.
     */
    private static PictureFormat[] VALUES = new PictureFormat[0];

    public static final PictureFormat ERROR = new PictureFormat(0x00, "Error");
    public static final PictureFormat UNKNOWN = new PictureFormat(0x01, "Unknown");
    public static final PictureFormat EMF = new PictureFormat(0x02, "EMF");
    public static final PictureFormat WMF = new PictureFormat(0x03, "WMF");
    public static final PictureFormat PICT = new PictureFormat(0x04, "PICT");
    public static final PictureFormat JPEG = new PictureFormat(0x05, "JPEG");
    public static final PictureFormat PNG = new PictureFormat(0x06, "PNG");
    public static final PictureFormat DIB = new PictureFormat(0x07, "DIB");
    public static final PictureFormat FIRST = new PictureFormat(0x20, "FIRST");
    public static final PictureFormat LAST = new PictureFormat(0xFF, "LAST");

    private int code;
    private String label;

    private PictureFormat(int code, String label) {
        this.code = code;
        this.label = label;

        // The registry grows by one slot for each construction, copying the old entries and
        // putting this instance last, so ten constants end in a ten-element array.
        PictureFormat[] tempValues = new PictureFormat[VALUES.length + 1];
        System.arraycopy(VALUES, 0, tempValues, 0, VALUES.length);
        tempValues[VALUES.length] = this;
        VALUES = tempValues;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    /**
     * This is a linear scan that returns the first entry whose code matches. Since no two
     * constants share a code, any match is unique.
     */
    public static PictureFormat fromCode(int code) {
        PictureFormat result = UNKNOWN;
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i].code == code) {
                result = VALUES[i];
                break;
            }
        }
        return result;
    }
}
