/*
 * A fixed set of three kinds, each with a code and a label, registered in a static array as each
 * is built so that fromCode can look them up.
 */
package app.core;

public final class VariantKind {

	private int code;
	private String label;
	/**
	 * Must come before the constants: static initialisers run in text order, so this empty array
	 * must exist before each constructor appends to it.
	 */
	private static VariantKind[] values = new VariantKind[0];
	public static final VariantKind NORMAL = new VariantKind(0, "normal");
	public static final VariantKind SUPER = new VariantKind(1, "super");
	public static final VariantKind SUB = new VariantKind(2, "sub");

	protected VariantKind(int code, String label) {
		this.code = code;
		this.label = label;
		// grow the registry by one and append this instance
		VariantKind[] previous = values;
		values = new VariantKind[previous.length + 1];
		System.arraycopy(previous, 0, values, 0, previous.length);
		values[previous.length] = this;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public static VariantKind fromCode(int code) {
		for (int i = 0; i < values.length; ++i) {
			if (values[i].getCode() == code) {
				return values[i];
			}
		}

		// Unknown codes return NORMAL rather than null: fromCode(2) gives SUB, fromCode(7) gives
		// NORMAL.
		return NORMAL;
	}

}
