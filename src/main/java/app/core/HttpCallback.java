package app.core;

/**
 * The result of an HttpHelper request: the body on success, onFinish on failure.
 */
interface HttpCallback
{
    void onResponse(byte[] body);

    /**
     * Called on the main thread instead of onResponse, never after it.
     */
    void onFinish();
}
