package app.core;

/**
 * The defined names a workbook's formulas refer to.
 */
interface NameTable {
}
