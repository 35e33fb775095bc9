// Stands in for the Parse SDK's entry point: starts this process's stand-in server (Server); an initialize with a new
// application context counts as a new process and starts a fresh server from the seed.
package com.parse;

import android.content.Context;

public class Parse {

	public static void initialize(Context context, String applicationId, String clientKey) {
		Context app = context.getApplicationContext();
		if (Server.get() == null || Server.get().context != app)
			Server.start(app);
	}
}
