// Stands in for Parse's ParseException: what the stand-in server answers when a call fails.
package com.parse;

/**
 * Carries a message only; Parse's exceptions also carry an error code (getCode).
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}
