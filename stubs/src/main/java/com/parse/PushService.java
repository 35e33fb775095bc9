// Stands in for Parse's PushService. Every push the stand-in's cloud code sends names an action and goes out as a
// broadcast with that action (Server.push), so no push falls back to a default activity.
package com.parse;

import android.app.Activity;
import android.content.Context;

public class PushService {

	/**
	 * Keeps nothing, unlike Parse, which records cls as the activity to open for pushes that no
	 * other handler takes.
	 */
	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}
}
