// Stands in for Parse's GetCallback: called on the main looper when the stand-in server has answered.
package com.parse;

public interface GetCallback<T> {
	void done(T object, ParseException e);
}
