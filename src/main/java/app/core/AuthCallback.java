/*
 * Receives either a SocialAuthException, or a message together with a typed result.
 */
package app.core;

public interface AuthCallback<T>
{
    void onError(SocialAuthException error);

    void onResult(String message, T result);
}
