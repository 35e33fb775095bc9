package app.core;

/**
 * The two country codes of a workbook's country record.
 */
interface IntPair {
	/**
	 * The first of the two codes, in record order.
	 */
	int getFirst();

	int getSecond();
}
