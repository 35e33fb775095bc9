// Stands in for Parse's ParseCloud: runs one of the stand-in server's cloud functions (CloudCode) and answers on the
// main looper.
package com.parse;

import java.util.Map;

public class ParseCloud {

	@SuppressWarnings("unchecked")
	public static <T> void callFunctionInBackground(final String name, final Map<String, ?> params,
			final FunctionCallback<T> callback) {
		final Server server = Server.get();
		final ParseUser caller = ParseUser.getCurrentUser();
		Server.post(() -> {
			Object result;
			try {
				result = CloudCode.call(server, caller, name, params);
			} catch (ParseException e) {
				if (callback != null)
					callback.done(null, e);
				return;
			}
			if (callback != null)
				callback.done((T) result, null);
		});
	}

	public static void callFunctionInBackground(String name, Map<String, ?> params) {
		callFunctionInBackground(name, params, null);
	}
}
