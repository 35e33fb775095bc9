package app.core;

/**
 * A read record of the given type.
 */
abstract class Formula extends Record {

	protected Formula(PacketType type, PacketBuffer buffer) {
		// The type argument is not passed on; only the buffer reaches Record.
		super(buffer);
	}
}
