package app.core;

/**
 * Gets either an error or a message together with its typed result.
 */
public abstract interface AuthCallback<T>
{
    public abstract void onError(SocialAuthException error);

    public abstract void onResult(String message, T result);
}
