package app.core;

/**
 * The borders of a cell.
 */
enum Side {
	/**
	 * ALL and NONE stand for every border or none, not for one side.
	 */
	ALL, NONE, LEFT, RIGHT, TOP, BOTTOM
}
