package app.core;

/**
 * One half of ResponseCallback.
 */
public interface ConnectionListener {
}
