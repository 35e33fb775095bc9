package app.core;

/**
 * One piece of a BaseTextBuffer's text (TextBuffer.Segment).
 */
public class BaseSegment {
    private final StringBuilder text;

    protected BaseSegment() {
        text = new StringBuilder();
    }

    /**
     * A null s throws NullPointerException.
     */
    protected BaseSegment(String s) {
        text = new StringBuilder(s);
    }

    protected BaseSegment(BaseSegment source) {
        // Copies the source's text, so the two segments change independently.
        text = new StringBuilder(source.text);
    }

    /**
     * setText(null) stores the four characters "null", as StringBuilder.append does.
     */
    public void setText(String s) {
        text.setLength(0);
        text.append(s);
    }

    public void clear() {
        text.setLength(0);
    }

    public boolean isEmpty() {
        return text.length() == 0;
    }

    // Whether the text holds the given character.
    public boolean matches(int delimitter) {
        // The int is cast to char, which keeps only 16 bits: 0x10041 searches for 0x0041.
        return text.indexOf(String.valueOf((char) delimitter)) >= 0;
    }

    @Override
    public String toString() {
        return text.toString();
    }

    // No caller reaches these, and their names alone do not say what they change.
    public void flush() {
    }

    public void compact() {
    }

    public void normalize() {
    }

    public void split() {
    }

    public void markStart() {
    }

    public void markEnd() {
    }

    public void advance() {
    }

    public void rewind() {
    }

    public void insert(String s) {
    }

    public void trimLeft() {
    }

    public void trimRight() {
    }

    public void collapse() {
    }

    public void expand() {
    }

    public void swap() {
    }

    public void shift() {
    }

    public void merge() {
    }
}
