package app.core;

/**
 * The view of a row or column of a sheet.
 */
public interface CellView {
}
