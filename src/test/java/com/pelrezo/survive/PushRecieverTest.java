package com.pelrezo.survive;

import static com.pelrezo.survive.MainActivityTest.game;
import static com.pelrezo.survive.MainActivityTest.onStage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.core.AdDialog2;
import app.core.AfterLoginDialog;
import app.core.HomeScreen;
import app.core.Overlay;
import device.Device;

/** The pushes the Parse stand-in sends to this device, as PushReciever gets them. */
@RunWith(RobolectricTestRunner.class)
public class PushRecieverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Device device;

	@Test
	public void aChallengePushNotifiesTakesTheChallengeBackAndItsTapOpensTheChallengeTab() throws Exception {
		ActivityController<MainActivity> first = loggedInAtHome();
		first.get().hideChallenge("Ch1wAiT5gQ");
		first.get().hideChallenge("Ch3pLaY4nM");
		device.frames(1);

		// Mira pokes the player about the first one, as CustomRow's POKE does
		push("sendPushNotification", "userId", ParseUser.getCurrentUser().getObjectId(), "message", "Mira Castell poked you!",
				"action", "com.pelrezo.action.CHALLENGE", "challengeId", "Ch1wAiT5gQ");
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(PushReciever.NOTIFICATION_ID);
		assertEquals("Mira Castell poked you!", notification.extras.getString(Notification.EXTRA_TEXT));
		// Exactly that one is back on the list of challenges the player sees
		assertEquals("[\"Ch3pLaY4nM\"]", savedUser().getJSONArray("removed_challenges").toString());

		first.pause().stop().destroy();
		notification.contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(MainActivity.class, tap).setup();
		device = new Device();
		assertTrue(MainActivityTest.screenAfterSplash(device) instanceof HomeScreen);
		device.frames(1);
		assertNotNull(onStage(AfterLoginDialog.class));
	}

	@Test
	public void aBroadcastMessageShowsOnTheOverlay() throws Exception {
		loggedInAtHome();
		// Two other players' result, sent to everyone else, as GameController.finishLevel does
		push("broadcastMessage", "userId", "mC4tsLq81A", "userId2", "tR7eyS2b9K", "message", "Mira Castell won challenge!",
				"action", "com.pelrezo.action.BC_MSG");
		Field text = Overlay.class.getDeclaredField("text");
		text.setAccessible(true);
		assertEquals("Mira Castell won challenge!", text.get(game().overlay));
	}

	@Test
	public void anAdPushShowsTheAppsIconWhichOpensItsStorePage() throws Exception {
		loggedInAtHome();
		push("pushAds", "userId", ParseUser.getCurrentUser().getObjectId(), "action", "com.pelrezo.action.ADS",
				"pkg", "com.example.puzzleland", "icon_url", "http://server.example/img/puzzleland.png");
		assertTrue(device.until(() -> onStage(AdDialog2.class) != null, 10));

		device.tap(640, 384);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzleland",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertNull(onStage(AdDialog2.class));
	}

	@Test
	public void aPushForAnotherPlayersInstallationDoesNotArrive() throws Exception {
		loggedInAtHome();
		push("sendPushNotification", "userId", "tR7eyS2b9K", "message", "Mira Castell poked you!",
				"action", "com.pelrezo.action.CHALLENGE", "challengeId", "Ch1wAiT5gQ");
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
	}

	/** A start at HomeScreen, then the Facebook login, which links this installation to the player. */
	private ActivityController<MainActivity> loggedInAtHome() throws Exception {
		ActivityController<MainActivity> activity = MainActivityTest.start();
		device = new Device();
		assertTrue(MainActivityTest.screenAfterSplash(device) instanceof HomeScreen);
		activity.get().loginThen(null);
		assertTrue(device.until(() -> ParseInstallation.getCurrentInstallation().getString("userId") != null, 10));
		return activity;
	}

	/** Calls the cloud function with the parameters (key, value...) and lets the push arrive. */
	private void push(String function, String... params) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < params.length; i += 2)
			map.put(params[i], params[i + 1]);
		ParseCloud.callFunctionInBackground(function, map);
		device.frames(2);
	}

	/** The player's row as the server holds it. */
	private ParseObject savedUser() {
		ParseObject[] row = new ParseObject[1];
		ParseQuery.getUserQuery().whereEqualTo("objectId", ParseUser.getCurrentUser().getObjectId())
				.getFirstInBackground((user, e) -> row[0] = user);
		device.frames(1);
		return row[0];
	}

}
