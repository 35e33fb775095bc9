package app.core;

/**
 * A request that ResponseHandler can start, stop and ask about.
 */
public interface RequestState {
	boolean isActive();

	boolean isDone();

	void start();

	void stop();

	/**
	 * The status is a plain int. Its meaning is set by the implementation.
	 */
	int getStatus();
}
