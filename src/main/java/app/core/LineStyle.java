package app.core;

/**
 * The line styles of a border.
 */
enum LineStyle {
	/**
	 * NONE is the only value, so every border has this style.
	 */
	NONE
}
