package app.core;

/**
 * Underline styles of a font.
 */
enum PathType {
	/**
	 * Reordering these constants changes their ordinal() and compareTo() order.
	 */
	LINEAR, CATMULL, BEZIER, CUBIC, SINE
}
