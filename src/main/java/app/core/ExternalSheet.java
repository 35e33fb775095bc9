package app.core;

/**
 * The external sheets a workbook's formulas refer to.
 */
interface ExternalSheet {
}
