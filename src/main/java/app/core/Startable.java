/*
 * Lifecycle contract with a start and a stop call.
 */
package app.core;

public interface Startable {

    void start();

    void stop();
}
