package app.core;

/**
 * The listener type AuthListener extends.
 */
public interface BaseListener {
}
