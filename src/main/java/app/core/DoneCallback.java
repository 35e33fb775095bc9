package app.core;

/** Outcome of a request to the platform. */
public interface DoneCallback {
	void onDone();
	void onFail();
}
