package app.core;

/**
 * Told of a request's errors, messages and end.
 */
public interface LogListener {
	void onError(Throwable e);

	void onMessage(String msg);

	/**
	 * Marks the request's end. Errors and messages are reported separately.
	 */
	void onComplete();
}
