/*
 * Fixed set of alignment constants, each pairing a numeric code with a label. Every instance adds
 * itself to a static array as it is built, so fromCode can map a code back to its constant.
 */
package app.core;

public class TextAlign {

    /**
     * VALUES must be declared before the constants: static initialisers run in order, so each
     * constructor appends to an already created array.
     */
    private static TextAlign[] VALUES = {};
    public static TextAlign GENERAL = new TextAlign(0x00, "general");
    public static TextAlign LEFT = new TextAlign(0x01, "left");
    public static TextAlign CENTRE = new TextAlign(0x02, "centre");
    public static TextAlign RIGHT = new TextAlign(0x03, "right");
    public static TextAlign FILL = new TextAlign(0x04, "fill");
    public static TextAlign JUSTIFY = new TextAlign(0x05, "justify");
    private int code;
    private String label;

    protected TextAlign(int code, String label) {
        this.code = code;
        this.label = label;
        //create new array of values (Java has no resize for arrays)
        TextAlign[] va = VALUES;
        VALUES = new TextAlign[va.length+1];
        //copy array values
        System.arraycopy(va,0,VALUES,0,va.length);
        //add new value
        VALUES[va.length] = this;
    }

    public int getCode() { return code; }

    public String getLabel() { return label; }

    public static TextAlign fromCode(int v_code) {
        for(int i=0;i<VALUES.length;i++) {
            if(VALUES[i].getCode() == v_code)
                return VALUES[i];
        }
        // Codes that match no constant fall back to GENERAL, so callers never get null.
        return TextAlign.GENERAL;
    }
}
