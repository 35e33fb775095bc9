package app.core;

/**
 * Built-in display formats.
 */
final class DisplayFormats {
	/**
	 * One shared instance for the General pattern.
	 */
	static final FormatSpec DEFAULTS = new FormatSpec("General");
}
