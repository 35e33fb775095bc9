package app.core;

/**
 * The text orientation of a cell.
 */
interface FilterMode {
}
