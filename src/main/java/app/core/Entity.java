package app.core;

/**
 * A cell to write.
 */
public interface Entity {
}
