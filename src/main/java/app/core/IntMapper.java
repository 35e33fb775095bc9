package app.core;

/**
 * Maps old style indexes to new ones.
 */
interface IntMapper {
	/**
	 * Takes an old style index and gives the new index for it.
	 */
	int map(int index);
}
