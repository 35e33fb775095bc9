package app.core;

/**
 * The kinds of cell.
 */
enum ItemType {
	/**
	 * Reordering these constants changes their ordinal() and compareTo() order.
	 */
	DECIMAL, ENCRYPTED, NAME, NUMERIC, STRING, TEXT
}
