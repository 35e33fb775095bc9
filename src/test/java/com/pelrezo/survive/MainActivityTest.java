package com.pelrezo.survive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.GameSettings;
import app.core.HomeScreen;
import app.core.IntroScreen;
import app.core.MainGame;
import app.core.PrefKeys;
import app.core.SplashScreen;
import device.Device;
import device.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartOpensTheTutorialAndAStartAfterItTheHomeScreen() throws Exception {
		Started first = new Started();
		assertTrue(first.game.getScreen() instanceof IntroScreen);

		GameSettings.prefs.putBoolean(PrefKeys.isFirstTimeKey, false);
		GameSettings.prefs.flush();
		first.activity.pause().stop().destroy();
		assertTrue(new Started().game.getScreen() instanceof HomeScreen);
	}

	/** Builds MainActivity for a start after the tutorial, on a phone in the US, with the web hosts' stand-in up. */
	public static ActivityController<MainActivity> start() throws Exception {
		Device.prepareAudio();
		WebStandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("canusurvive", 0).edit().putBoolean(PrefKeys.isFirstTimeKey, false).commit();
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs the device, made after the activity is set up, until the splash screen is done; answers the screen after it. */
	public static Screen screenAfterSplash(Device device) {
		MainGame game = game();
		assertTrue(device.until(() -> !(game.getScreen() instanceof SplashScreen), 120));
		return game.getScreen();
	}

	public static MainGame game() {
		return (MainGame) Gdx.app.getApplicationListener();
	}

	/** The game's first popup of that type on its stage, or null. */
	public static <T extends Actor> T onStage(Class<T> type) {
		for (Actor actor : game().stage.getActors())
			if (type.isInstance(actor))
				return type.cast(actor);
		return null;
	}
}
