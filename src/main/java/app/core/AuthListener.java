package app.core;

/**
 * Marker type that adds no methods to BaseListener.
 */
public abstract interface AuthListener
        extends BaseListener
{
}
