package app.core;

/**
 * Compile-only: the listener type AuthListener extends.
 */
public interface BaseListener {
}
