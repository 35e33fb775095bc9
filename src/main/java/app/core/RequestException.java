/*
 * Checked exception with a message, constructible only within this package or subclasses.
 */
package app.core;

public class RequestException extends Exception {
    protected RequestException(String message) {
        super(message);
    }
}
