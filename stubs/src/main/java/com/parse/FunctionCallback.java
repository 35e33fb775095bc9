// Stands in for Parse's FunctionCallback: called on the main looper when the stand-in server has answered.
package com.parse;

public interface FunctionCallback<T> {
	void done(T result, ParseException e);
}
