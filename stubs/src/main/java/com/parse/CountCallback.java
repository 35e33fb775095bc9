// Stands in for Parse's CountCallback: called on the main looper when the stand-in server has answered.
package com.parse;

public interface CountCallback {
	void done(int count, ParseException e);
}
