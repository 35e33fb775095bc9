package app.core;

/**
 * Built-in display formats.
 */
final class Settings {
	static final FormatSpec DEFAULTS = new FormatSpec("General");
}
