package app.core;

/**
 * A request's task; its Result is what ResultCallback.onSuccess gets.
 */
public class RequestTask {
    /**
     * An empty type. ResultCallback.onSuccess receives an instance of it.
     */
    public static class Result {
    }
}
