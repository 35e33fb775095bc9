package app.core;

/**
 * Page orders.
 */
public enum InstancePair {
	/**
	 * This is the only page order defined.
	 */
	SECOND
}
