package app.core;

/**
 * The vertical alignment of a cell.
 */
interface BrushMode {
}
