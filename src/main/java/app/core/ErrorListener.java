package app.core;

/**
 * Compile-only: the other half of ResponseCallback.
 */
public interface ErrorListener {
}
