package app.core;

/**
 * A drawing record that holds data rather than other records.
 */
abstract class ByteBlock extends ByteFilter {

	ByteBlock(ByteState state) {
		super(state);
	}

	ByteBlock(ByteSource type) {
		super(type);
	}
}
