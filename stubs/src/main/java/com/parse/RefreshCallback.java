// Stands in for Parse's RefreshCallback: called on the main looper when the stand-in server has answered.
package com.parse;

public interface RefreshCallback {
	void done(ParseObject object, ParseException e);
}
