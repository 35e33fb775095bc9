package app.core;

/**
 * A paper size, by its code.
 */
public interface MoveKind {
	/**
	 * The numeric code that identifies this paper size.
	 */
	int getCode();
}
