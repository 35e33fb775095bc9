package app.core;

import jxl.common.Assert;

/**
 * Fails with an unchecked error when a condition does not hold.
 */
final class Check {

	static void check(boolean condition) {
		// jxl's Assert throws a runtime error when the condition is false.
		Assert.verify(condition);
	}

	static void check(boolean condition, String message) {
		// Same, with the message carried on the error.
		Assert.verify(condition, message);
	}
}
