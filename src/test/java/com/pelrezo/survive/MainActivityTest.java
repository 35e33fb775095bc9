/*
 * Checks which screen a start opens. A start with the first-time flag unset opens IntroScreen;
 * once the flag is saved false and that activity is closed, a new start opens HomeScreen.
 */
package com.pelrezo.survive;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameSettings;
import app.core.HomeScreen;
import app.core.IntroScreen;
import app.core.PrefKeys;
import app.core.TestGame;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartOpensTheTutorialAndAStartAfterItTheHomeScreen() throws Exception {
		TestGame first = new TestGame();
		assertTrue(first.game.getScreen() instanceof IntroScreen);

		GameSettings.prefs.putBoolean(PrefKeys.isFirstTimeKey, false);
		// Flushing writes the changed flag to the preferences' storage before the first activity
		// is closed and the second start reads it.
		GameSettings.prefs.flush();
		first.device.close(first.activity);
		assertTrue(new TestGame().game.getScreen() instanceof HomeScreen);
	}
}
