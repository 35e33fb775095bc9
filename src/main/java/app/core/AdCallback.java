/*
 * Single-method callback; implementers run their follow-up work in done().
 */
package app.core;

public interface AdCallback {
	public void done();
}
