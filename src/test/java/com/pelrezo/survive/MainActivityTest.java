package com.pelrezo.survive;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameSettings;
import app.core.HomeScreen;
import app.core.IntroScreen;
import app.core.PrefKeys;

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
}
