package com.pelrezo.survive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.MainGame;
import app.core.PrefKeys;
import app.core.ProfileDialog;
import app.core.SplashScreen;
import device.Device;
import device.WebStandIn;

/** MainActivity built and set up as the start builds it, on the device stand-in, run until the splash screen is gone. */
final class Started {
	final ActivityController<MainActivity> activity;
	final Device device;
	final MainGame game;

	Started() throws IOException {
		Device.prepareAudio();
		WebStandIn.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup();
		device = new Device();
		game = (MainGame) Gdx.app.getApplicationListener();
		assertTrue(device.until(() -> !(game.getScreen() instanceof SplashScreen), 120));
	}

	/**
	 * A start on HomeScreen with no dialog: the game's preferences ("canusurvive") say, before the activity is built,
	 * that the tutorial is done and today's player of the day was shown; then HomeScreen's first frame lays it out.
	 */
	static Started home() throws IOException {
		preferences().putBoolean(PrefKeys.isFirstTimeKey, false).putLong("pod_show_time", System.currentTimeMillis())
				.commit();
		Started app = new Started();
		app.device.frames(1);
		return app;
	}

	/** The game's preferences as Android keeps them, to set before a start. */
	static android.content.SharedPreferences.Editor preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("canusurvive", Context.MODE_PRIVATE).edit();
	}

	/**
	 * Signs in from HomeScreen as the player does, with the phone's network in the given country: the profile picture,
	 * then the Facebook icon of the profile; runs until the user's data is synced.
	 */
	void logIn(String phoneCountry) {
		logInWith(phoneCountry, () -> {
			tap(1222, 698);
			tap(image(dialog(ProfileDialog.class), "fb"));
		});
	}

	/** Signs in with the phone's network in the given country through the taps given; runs until the data is synced. */
	void logInWith(String phoneCountry, Runnable taps) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setNetworkCountryIso(phoneCountry);
		taps.run();
		assertTrue(device.until(() -> game.isLoggedIn() && ParseUser.getCurrentUser().getString("name") != null, 10));
		// what was to follow the login runs on the GL thread's next frame
		device.frames(1);
	}

	/** The signed-in user's row as the Parse server holds it, read with a query. */
	ParseUser userRow() {
		List<ParseUser> rows = new ArrayList<>();
		ParseQuery.getUserQuery().whereEqualTo("objectId", game.getPlayerId()).findInBackground((found, e) -> rows.addAll(found));
		device.frames(1);
		return rows.get(0);
	}

	/** Taps the point (x, y) of the 1280x768 world, y up. */
	void tap(float x, float y) {
		device.tap(x, Device.HEIGHT - y);
	}

	/** Taps the middle of an actor on the stage. */
	void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	/** The topmost dialog of a type on the game's stage, or null. */
	<T extends Actor> T dialog(Class<T> type) {
		Array<T> dialogs = find(game.stage.getRoot(), type);
		return dialogs.isEmpty() ? null : dialogs.peek();
	}

	/** The actors of a type within a group (the stage's root, a dialog), in drawing order. */
	static <T extends Actor> Array<T> find(Group group, Class<T> type) {
		Array<T> found = new Array<>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			if (actor instanceof Group)
				found.addAll(find((Group) actor, type));
		}
		return found;
	}

	/** The image within a group that shows the game's skin drawable of that name, or null. */
	Image image(Group group, String drawable) {
		for (Image image : find(group, Image.class))
			if (image.getDrawable() == game.skin.getDrawable(drawable))
				return image;
		return null;
	}
}
