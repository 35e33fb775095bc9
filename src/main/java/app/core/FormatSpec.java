package app.core;

/**
 * A display format for cell values, given by its pattern.
 */
class FormatSpec {

	/**
	 * Fixed at construction; nothing in this class reads it back.
	 */
	private final String pattern;

	FormatSpec(String pattern) {
		this.pattern = pattern;
	}
}
