package app.core;

/**
 * The other half of ResponseCallback.
 */
public interface ErrorListener {
}
