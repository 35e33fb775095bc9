package app.core;

/**
 * Abstract base class for byte filters working on a shared {@link ByteState}.
 */
abstract class ByteFilter {
    // Log instance for this class
    private static Logger log = Logger.getLogger(ByteFilter.class);
    // --- Constants and State Fields ---
    /** Header length (8 bytes) added to the state's length. */
    protected static final int HEADER_SIZE = 8;
    /** The shared state that all operations delegate to. */
    private ByteState state;

    // --- Constructors ---
    /**
     * Instantiates a filter with an existing {@code ByteState}.
     */
    protected ByteFilter(ByteState state) {
        this.state = state;
    }

    /**
     * Instantiates a filter with a new {@code ByteState} built from a {@code ByteSource}.
     */
    protected ByteFilter(ByteSource config) {
        // This constructor gives the filter its own state. The other constructor shares the state
        // passed in, so changes made through one filter are seen by every filter using that state.
        this.state = new ByteState(config);
    }

    // --- Abstract Methods ---
    /**
     * Produces this filter's bytes; implemented by concrete subclasses.
     *
     * @return the resulting bytes.
     */
    abstract byte[] transform();

    /**
     * Passes the indefinite flag to the underlying state.
     *
     * @param indefinite the flag value.
     */
    protected void setIndefinite(boolean indefinite) {
        this.state.setIndefinite(indefinite);
    }

    /**
     * Returns the state's length plus HEADER_SIZE (8).
     */
    public int getLength() {
        // The result is the state length plus the 8-byte header; a state length of 100 gives 108.
        return this.state.getDataLength() + HEADER_SIZE;
    }

    /**
     * Returns the state's {@code ByteStream}.
     */
    protected final ByteStream getBuffer() {
        return this.state.getSource();
    }

    /**
     * Returns the state's kind.
     */
    protected final int getKind() {
        return this.state.getKind();
    }

    /**
     * Returns the state's position.
     */
    protected final int getPosition() {
        return this.state.getOffset();
    }

    /**
     * Sets the state's kind.
     * @param kind the new kind.
     */
    protected final void setKind(int kind) {
        // Kind and flags go straight to the shared state, and no range check is done here.
        this.state.setKind(kind);
    }

    /**
     * Sets the state's flags.
     * @param flags the new flags.
     */
    protected final void setFlags(int flags) {
        this.state.setFlags(flags);
    }

    /**
     * Returns the state's configuration.
     */
    public ByteSource getConfig() {
        return this.state.getType();
    }

    /**
     * Encodes the given data using the underlying ByteState.
     * 
     * @param data The raw byte array to encode.
     * @return The encoded byte array.
     */
    final byte[] encode(byte[] data) {
        // Encoding is left entirely to the state and does not involve transform.
        return state.toBytes(data);
    }

		/**
		 * Returns the state's bytes.
		 */
		byte[] getBytes() {
				return this.state.getData();
		}

	/**
		 * Returns the state's offset.
		 */
	protected int getOffset() {
		return this.state.getOffset();
	}

    /**
     * Provides access to the underlying ByteState.
     */
    protected ByteState getState() {
        return state;
    }
}
