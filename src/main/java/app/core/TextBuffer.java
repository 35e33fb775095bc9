/*
 * Concrete BaseTextBuffer whose three newSegment factories create Segment objects, which lets
 * getHead, getTail and getCurrent cast the base accessors' results to Segment. Segment extends
 * BaseSegment, and each of its overrides calls the base version unchanged. reset and toString here
 * do the same, so behavior comes wholly from the base classes.
 */
package app.core;

/**
 * Text buffer whose segments are {@link Segment} instances.
 */
public final class TextBuffer extends BaseTextBuffer {
    public TextBuffer() {
        super();
    }

    public TextBuffer(String s) {
        super(s);
    }

    /**
     * Creates a buffer from another buffer.
     * @param source buffer to copy
     */
    public TextBuffer(TextBuffer source) {
        super(source);
    }

    @Override
    protected BaseSegment newSegment() {
        return new Segment();
    }

    @Override
    protected BaseSegment newSegment(String s) {
        return new Segment(s);
    }

    /**
     * The copy factory accepts only a Segment. Any other BaseSegment subtype throws
     * ClassCastException at this cast.
     */
    @Override
    protected BaseSegment newSegment(BaseSegment source) {
        return new Segment((Segment) source);
    }

    /**
     * These casts hold only while the buffer's segments are ones made by the factories above. A
     * null from a base accessor passes the cast and is returned as null.
     */
    public Segment getHead() {
        return (Segment) headSegment();
    }

    public Segment getTail() {
        return (Segment) tailSegment();
    }

    public Segment getCurrent() {
        return (Segment) currentSegment();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Segment type created by {@link TextBuffer}.
     */
    public static class Segment extends BaseSegment {
        /**
         * The constructors are package-private, so code outside app.core cannot construct a
         * Segment directly.
         */
        Segment() {
            super();
        }

        Segment(String s) {
            super(s);
        }

        /**
         * Creates a segment from another segment.
         * @param source The segment to copy.
         */
        Segment(Segment source) {
            super(source);
        }

        // --- Delegated Methods ---
        @Override
        public void setText(String s) {
            super.setText(s);
        }

        /**
         * This and the following overrides only forward to BaseSegment, so segment behavior has to
         * be changed in the base class or in these bodies.
         */
        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public void flush() {
            super.flush();
        }

        @Override
        public void compact() {
            super.compact();
        }

        @Override
        public void normalize() {
            super.normalize();
        }

        @Override
        public void split() {
            super.split();
        }

        @Override
        public void markStart() {
            super.markStart();
        }

        @Override
        public void markEnd() {
            super.markEnd();
        }

        @Override
        public void advance() {
            super.advance();
        }

        @Override
        public void rewind() {
            super.rewind();
        }

        @Override
        public void insert(String s) {
            super.insert(s);
        }

        @Override
        public boolean matches(int delimitter) {
            return super.matches(delimitter);
        }

        @Override
        public void trimLeft() {
            super.trimLeft();
        }

        @Override
        public void trimRight() {
            super.trimRight();
        }

        @Override
        public void collapse() {
            super.collapse();
        }

        @Override
        public void expand() {
            super.expand();
        }

        @Override
        public void swap() {
            super.swap();
        }

        @Override
        public void shift() {
            super.shift();
        }

        @Override
        public void merge() {
            super.merge();
        }

        @Override
        public boolean isEmpty() {
            return super.isEmpty();
        }
    }
}
