// Stands in for Parse's FindCallback: called on the main looper when the stand-in server has answered.
package com.parse;

import java.util.List;

public interface FindCallback<T> {
	void done(List<T> objects, ParseException e);
}
