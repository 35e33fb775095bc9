package app.core;

/**
 * A range of cells, from its top-left to its bottom-right cell.
 */
interface ItemPair {
	/**
	 * The range's top-left cell; getSecond gives the bottom-right one.
	 */
	BaseItem getFirst();

	BaseItem getSecond();
}
