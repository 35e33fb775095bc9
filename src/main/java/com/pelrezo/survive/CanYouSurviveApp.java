/*
 * Initializes the Parse backend and Flurry analytics once when the application process starts,
 * reading their keys from string resources, with Flurry logging turned off first.
 */
package com.pelrezo.survive;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.parse.Parse;

public class CanYouSurviveApp extends Application{
	
	@Override
	public void onCreate() {
	
		super.onCreate();
		FlurryAgent.setLogEnabled(false);
		Parse.initialize(this.getApplicationContext(),getString(R.string.parse_app_id), getString(R.string.parse_client_key));
		FlurryAgent.init(getApplicationContext(), getString(R.string.YOUR_FLURRY_API_KEY));
	}
}
