/*
 * Throwable that carries a message and the underlying Exception, and logs that exception at debug
 * level when created.
 */
package app.core;

import android.util.Log;

public class SocialAuthException
        extends Throwable
{
    private static final long serialVersionUID = 1L;
    private final Exception originalException;

    /**
     * exception must not be null, because its toString is logged here.
     */
    public SocialAuthException(String message, Exception exception)
    {
        super(message);
        this.originalException = exception;
        Log.d("SocialAuthError", exception.toString());
    }

    public Exception getOriginalException()
    {
        return this.originalException;
    }
}
