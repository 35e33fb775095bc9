package com.pelrezo.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.core.AdIconDialog;
import app.core.AfterLoginDialog;
import app.core.HomeScreen;
import app.core.Overlay;
import app.core.TestGame;

/** The pushes the Parse stand-in sends to this device, as PushReciever gets them. */
@RunWith(RobolectricTestRunner.class)
public class PushRecieverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private TestGame t;

	@Test
	public void aChallengePushNotifiesTakesTheChallengeBackAndItsTapOpensTheChallengeTab() throws Exception {
		loggedInAtHome();
		// Two challenges are hidden; the frame lets that be saved before the push.
		t.activity.get().hideChallenge("Ch1wAiT5gQ");
		t.activity.get().hideChallenge("Ch3pLaY4nM");
		t.device.frames(1);

		// Mira pokes the player about the first one, as CustomRow's POKE does
		push("sendPushNotification", "userId", ParseUser.getCurrentUser().getObjectId(), "message", "Mira Castell poked you!",
				"action", "com.pelrezo.action.CHALLENGE", "challengeId", "Ch1wAiT5gQ");
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(PushReciever.NOTIFICATION_ID);
		assertEquals("Mira Castell poked you!", notification.extras.getString(Notification.EXTRA_TEXT));
		// Exactly that one is back on the list of challenges the player sees
		assertEquals("[\"Ch3pLaY4nM\"]", t.user(t.game.getPlayerId()).getJSONArray("removed_challenges").toString());

		// The activity is gone before the notification is tapped, so its intent starts a new one.
		t.activity.pause().stop().destroy();
		notification.contentIntent.send();
		// The intent the notification's tap started, given to a fresh start.
		t = new TestGame(shadowOf(app).getNextStartedActivity());
		assertTrue(t.game.getScreen() instanceof HomeScreen);
		t.device.frames(1);
		assertNotNull(t.dialog(AfterLoginDialog.class));
	}

	@Test
	public void aBroadcastMessageShowsOnTheOverlay() throws Exception {
		loggedInAtHome();
		// Two other players' result, sent to everyone else, as GameController.finishLevel does
		push("broadcastMessage", "userId", "mC4tsLq81A", "userId2", "tR7eyS2b9K", "message", "Mira Castell won challenge!",
				"action", "com.pelrezo.action.BC_MSG");
		// Overlay keeps the message in a private field named text; renaming that field breaks this
		// test.
		Field text = Overlay.class.getDeclaredField("text");
		text.setAccessible(true);
		assertEquals("Mira Castell won challenge!", text.get(t.game.overlay));
	}

	@Test
	public void anAdPushShowsTheAppsIconWhichOpensItsStorePage() throws Exception {
		loggedInAtHome();
		push("pushAds", "userId", ParseUser.getCurrentUser().getObjectId(), "action", "com.pelrezo.action.ADS",
				"pkg", "com.example.puzzleland", "icon_url", "http://server.example/img/puzzleland.png");
		assertTrue(t.device.until(() -> t.dialog(AdIconDialog.class) != null, 10));

		// A tap on the middle of the icon dialog.
		t.device.tap(640, 384);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzleland",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertNull(t.dialog(AdIconDialog.class));
	}

	/** A start at HomeScreen, then the Facebook login on a phone in the US, which links the installation to the player. */
	private void loggedInAtHome() throws Exception {
		t = TestGame.home();
		// loginThen(null): nothing is run after the login.
		t.logIn("us", () -> t.activity.get().loginThen(null));
	}

	/** Calls the cloud function with the parameters (key, value...) and lets the push arrive. */
	private void push(String function, String... params) {
		Map<String, Object> map = new HashMap<>();
		// Params pair up as key then value; an odd count throws on the last key.
		for (int i = 0; i < params.length; i += 2)
			map.put(params[i], params[i + 1]);
		ParseCloud.callFunctionInBackground(function, map);
		// Two frames let the call run and its push arrive.
		t.device.frames(2);
	}
}
