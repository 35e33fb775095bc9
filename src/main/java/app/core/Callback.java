package app.core;

/**
 * Listener told only that a request finished.
 */
public abstract interface Callback extends ResponseListener
{
    public abstract void onDone();
}
