/*
 * Keeps text as an ordered list of segments plus a current index; the subclass's newSegment
 * factories build every segment, including those taken from another buffer. toString joins the
 * segments in list order.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Text kept as a list of segments; the subclass makes the segments (TextBuffer).
 */
public abstract class BaseTextBuffer {
    private final List<BaseSegment> segments = new ArrayList<>();
    private int current;

    protected BaseTextBuffer() {
    }

    protected BaseTextBuffer(String s) {
        // The abstract factory runs inside this constructor, before the subclass's own fields are
        // set.
        segments.add(newSegment(s));
    }

    /**
     * Each source segment goes through newSegment(BaseSegment), so the subclass decides how it is
     * copied; the current index is carried over as is.
     */
    protected BaseTextBuffer(BaseTextBuffer source) {
        for (BaseSegment segment : source.segments)
            segments.add(newSegment(segment));
        current = source.current;
    }

    protected abstract BaseSegment newSegment();

    protected abstract BaseSegment newSegment(String s);

    protected abstract BaseSegment newSegment(BaseSegment source);

    protected BaseSegment headSegment() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    protected BaseSegment tailSegment() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    protected BaseSegment currentSegment() {
        // The index can sit at or past the end, as after reset when the list is empty, and then
        // null is returned.
        return current < segments.size() ? segments.get(current) : null;
    }

    public void reset() {
        segments.clear();
        current = 0;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (BaseSegment segment : segments)
            text.append(segment);
        return text.toString();
    }
}
