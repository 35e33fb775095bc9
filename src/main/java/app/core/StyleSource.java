package app.core;

/**
 * A cell's format.
 */
interface StyleSource {
}
