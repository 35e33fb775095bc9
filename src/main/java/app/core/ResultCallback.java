/*
 * Response listener told either an error message or, on success, a RequestTask.Result.
 */
package app.core;

public interface ResultCallback extends ResponseListener
{
    void onError(String message);
    void onSuccess(RequestTask.Result result);
}
