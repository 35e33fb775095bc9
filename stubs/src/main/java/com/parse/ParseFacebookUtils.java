// Stands in for Parse's Facebook utilities: signing in links the Parse user to the stand-in Facebook's own user
// (com.facebook.Request answers "/me" from its data file) and opens the active session.
package com.parse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Request;
import com.facebook.Session;

import java.util.Collection;

public class ParseFacebookUtils {

	/** The stand-in Facebook needs no application id. */
	public static void initialize(String appId) {
	}

	public static Session getSession() {
		return Session.getActiveSession();
	}

	/**
	 * Signs in at once (no login activity, so no activity result): opens the session, reads the Facebook user and
	 * puts its id on the Parse user, which is saved and so gets an objectId. Where a Parse user already has that
	 * Facebook id, that user becomes the current one instead. Calls back on the main looper.
	 */
	public static void link(final ParseUser user, Collection<String> permissions, Activity activity, int requestCode,
			final SaveCallback callback) {
		Request.newMeRequest(Session.openActiveSession(), (me, response) -> {
			if (me == null) {
				callback.done(new ParseException(String.valueOf(response.getError())));
				return;
			}
			ParseQuery.getUserQuery().whereEqualTo("facebookId", me.getId()).getFirstInBackground((known, e) -> {
				if (known != null) {
					Server.get().user = known;
					callback.done(null);
				} else {
					user.put("facebookId", me.getId());
					user.saveInBackground(callback);
				}
			});
		}).executeAsync();
	}

	/** Signing in here never goes through an activity, so there is no result to finish. */
	public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
	}
}
