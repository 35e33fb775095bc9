// Stands in for the Facebook SDK's FacebookRequestError: why the stand-in graph (Request) could not answer.
package com.facebook;

public class FacebookRequestError {
	private final Category category;
	private final String message;

	public enum Category {
		AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, OTHER
	}

	FacebookRequestError(Category category, String message) {
		this.category = category;
		this.message = message;
	}

	public Category getCategory() {
		return category;
	}

	@Override
	public String toString() {
		return "{category: " + category + ", message: " + message + "}";
	}
}
