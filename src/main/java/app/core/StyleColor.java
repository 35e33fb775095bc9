package app.core;

/**
 * Colours of fonts, fills and borders.
 */
enum StyleColor {
	/**
	 * DEFAULT comes first, so its ordinal is 0.
	 */
	DEFAULT, PRESET
}
