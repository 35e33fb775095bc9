package app.core;

/**
 * Listener that receives either an error message or a task result.
 */
public abstract interface ResultCallback extends ResponseListener
{
    public abstract void onError(String message);
    public abstract void onSuccess(RequestTask.Result result);
}
