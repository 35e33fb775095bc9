/*
 * Response listener with one extra callback, onDone, that takes no arguments.
 */
package app.core;

public interface Callback extends ResponseListener
{
    void onDone();
}
