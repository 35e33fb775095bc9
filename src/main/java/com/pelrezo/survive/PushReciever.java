/*
 * Handles three custom broadcast actions whose Parse push payload arrives as JSON text in the
 * com.parse.Data extra. Ad and broadcast-message pushes go to the running game through the static
 * MainActivity.game, and are dropped when no game exists. A challenge push posts a system
 * notification that reopens MainActivity with the same payload. Then, for a signed-in user, it
 * drops the challenge id from that user's removed_challenges list and saves the user in the
 * background. A JSON error stops the handling of that push and is only printed.
 */
package com.pelrezo.survive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.parse.ParseUser;

import app.core.NotificationHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class PushReciever extends BroadcastReceiver {
	/**
	 * Every notification this receiver posts uses this id, so a new challenge notification
	 * replaces the one already shown.
	 */
	public final static int NOTIFICATION_ID = 9213;
	private static final String ADS_ACTION = "com.pelrezo.action.ADS";
	private static final String PKG_KEY = "pkg";
	private static final String ICON_URL_KEY = "icon_url";
	private static final String CHALLENGE_ACTION = "com.pelrezo.action.CHALLENGE";
	public final static String BC_MSG_ACTION = "com.pelrezo.action.BC_MSG";

	public PushReciever() {}

	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			System.out.println("action : " + action);
			// getString throws JSONException when pkg or icon_url is missing, so an incomplete ad
			// payload shows nothing.
			if (action.equals(ADS_ACTION)) {
				JSONObject data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
				String pkg = data.getString(PKG_KEY);	
				String iconUrl = data.getString(ICON_URL_KEY);	
				if(MainActivity.game != null)
					MainActivity.game.showAd(iconUrl, pkg);
				
			} 
			else if(action.equals(CHALLENGE_ACTION)) {
				JSONObject data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
				showNotification(context, context.getString(R.string.app_name), data.getString("message"), data);
				String challengeId  = data.optString("challengeId");
				ParseUser currentUser = ParseUser.getCurrentUser();
				// The user must already exist on the server, meaning it has an object id, before
				// its removed_challenges field is touched.
				if(currentUser != null && currentUser.getObjectId() != null) {
					JSONArray removedChallenges = currentUser.getJSONArray("removed_challenges");
					if(removedChallenges == null)
						removedChallenges = new JSONArray();

					// The user is saved only when the id was really in the list, so a push for an
					// unlisted challenge causes no network write.
					if(removeChallengeId(challengeId, removedChallenges)) {
						currentUser.put("removed_challenges", removedChallenges);
						currentUser.saveInBackground();
					}
				}
			}
			else if(action.equals(BC_MSG_ACTION)) {
				JSONObject data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
				String msg = data.getString("message");
				if(MainActivity.game != null)
					MainActivity.game.overlay.show(msg);
				
			}
		} catch (JSONException e) {
			System.out.println("handle Intent exception " + e.getMessage());
		}
	}

	// Removes the first occurrence of the id; returns whether it was found.
	private boolean removeChallengeId(String challengeId, JSONArray removedChallenges) {
		for (int i = 0; i < removedChallenges.length(); i++){
			if(removedChallenges.optString(i).equals(challengeId)) {
				removedChallenges.remove(i);
				return true;
			}
		}
		return false;
	}

	@SuppressLint("InlinedApi")
	private void showNotification(Context context, String title, String text, JSONObject data) {
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(context, MainActivity.class);
		if(data != null) {
			intent.putExtra("com.parse.Data", data.toString());
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
		// overwrites its extras, so a tap opens MainActivity with the latest payload.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 
				0, 
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(context);
	        builder.setAutoCancel(true);
	        builder.setStyle(new NotificationHelper.TextStyle().setBigText(text).setSummaryText(title));
	        builder.setSmallIcon(R.drawable.ic_launcher);
	        builder.setContentTitle(context.getString(R.string.app_name));
	        builder.setContentText(text);
	        Notification notif = builder.build();
	        // These fields are set on the Notification after build(), so they take effect whatever
	        // the builder applied.
	        notif.icon = R.drawable.ic_launcher;
	        notif.contentIntent = pendingIntent;
	        notif.sound = RingtoneManager
	                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        nm.notify(NOTIFICATION_ID, notif);
	    }
	
	// Whether a pending intent for MainActivity already exists.
	private boolean isActivityPending(Context context) {
		return PendingIntent.getActivity(context, PushReciever.NOTIFICATION_ID, new Intent(context, MainActivity.class),
	            PendingIntent.FLAG_NO_CREATE) != null;
	}
}
