package com.pelrezo.survive;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		Device.prepareAudio();
		WebStandIn.start();
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(screenAfterSplash() instanceof IntroScreen);

		GameSettings.prefs.putBoolean(PrefKeys.isFirstTimeKey, false);
		GameSettings.prefs.flush();
		first.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(screenAfterSplash() instanceof HomeScreen);
	}

	private static Screen screenAfterSplash() {
		Device device = new Device();
		MainGame game = (MainGame) Gdx.app.getApplicationListener();
		assertTrue(device.until(() -> !(game.getScreen() instanceof SplashScreen), 120));
		return game.getScreen();
	}
}
