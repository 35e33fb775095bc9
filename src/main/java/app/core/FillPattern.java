package app.core;

/**
 * The fill pattern of a cell.
 */
interface FillPattern {
}
