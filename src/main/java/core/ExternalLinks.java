package core;

import android.content.Context;
import android.util.Log;

/** The analytics event log: each event is written under the screen it happened on. */
public class ExternalLinks {

	public static void logEvent(Context context, String screen, String event) {
		// The screen becomes the log tag; context is not used.
		Log.i(screen, event);
	}
}
