package app.core;

/**
 * Record types by their code. There is one instance per code, so types compare with ==.
 */
final class PacketType {

	/**
	 * Declared before the constants, which add themselves to it.
	 */
	private static PacketType[] types = new PacketType[0];

	static final PacketType WRITE_ACCESS = new PacketType(0x5C);
	static final PacketType START = new PacketType(0x207);
	static final PacketType CONTINUE = new PacketType(0x3C);
	static final PacketType PERCENTAGE = new PacketType(0xA0);
	static final PacketType ENTITY = new PacketType(0x7D);
	static final PacketType PAIR_LIST = new PacketType(0xE5);
	static final PacketType DATA = new PacketType(0x1D);
	static final PacketType COORDINATE = new PacketType(0x8C);
	static final PacketType DELTA_INT_LIST = new PacketType(0xD7);
	static final PacketType INT_ARRAY = new PacketType(0x1B);
	static final PacketType MOVE = new PacketType(0xA1);
	static final PacketType RANGE_MAPPING = new PacketType(0xBD);
	static final PacketType STATIC_BYTES = new PacketType(0x42);
	static final PacketType TEXT = new PacketType(0x85);
	static final PacketType VIEW_SETTINGS = new PacketType(0x23E);
	static final PacketType HANDSHAKE = new PacketType(0x0F);
	static final PacketType NUMBER = new PacketType(0x26);
	static final PacketType DOUBLE = new PacketType(0x27);
	static final PacketType LINEAR = new PacketType(0x28);
	static final PacketType EXTRA = new PacketType(0x29);
	static final PacketType FLAG = new PacketType(0x12);
	static final PacketType BOOLEAN_FLAG = new PacketType(0x63);
	static final PacketType DECIMAL = new PacketType(0x203);

	public final int value;

	private PacketType(int value) {
		this.value = value;
		// A new array each time, so a forValue loop already walking the old array is not
		// disturbed.
		PacketType[] grown = new PacketType[types.length + 1];
		System.arraycopy(types, 0, grown, 0, types.length);
		grown[types.length] = this;
		types = grown;
	}

	/**
	 * The type of a code; a code met for the first time gets a new type.
	 */
	static PacketType forValue(int value) {
		// A linear search: at most the 23 constants plus any codes added since.
		for (PacketType t : types) {
			if (t.value == value) {
				return t;
			}
		}
		// Unknown codes are registered too. A later lookup of the same code gets this same
		// instance, so == still holds.
		return new PacketType(value);
	}
}
