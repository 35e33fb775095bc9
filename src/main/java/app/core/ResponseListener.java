/*
 * A LogListener that also declares a release method with no arguments and no result.
 */
package app.core;

public interface ResponseListener extends LogListener {
    void release();

}
