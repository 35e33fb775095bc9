package app.core;

/**
 * Compile-only: one half of ResponseCallback.
 */
public interface ConnectionListener {
}
