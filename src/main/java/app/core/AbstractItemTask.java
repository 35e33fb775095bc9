/*
 * Fixes the response type of ResponseHandler to a single Item for subclasses.
 */
package app.core;

public abstract class AbstractItemTask extends ResponseHandler<Item> {
}
