package app.core;

/**
 * Marks a parameter that may be null.
 */
@interface Nullable {
}
