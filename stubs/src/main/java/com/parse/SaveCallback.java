// Stands in for Parse's SaveCallback: called on the main looper when the stand-in server has answered.
package com.parse;

public interface SaveCallback {
	void done(ParseException e);
}
