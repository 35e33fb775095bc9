package app.core;

/**
 * A cell holding a number.
 */
interface DecimalSource extends BaseItem {
	double getValue();
}
