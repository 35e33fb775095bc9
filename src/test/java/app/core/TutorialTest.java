/*
 * Plays the first-run tutorial from a fresh start. Each challenge opens on IntroScreen; run taps
 * once to reveal the text, taps PLAY, and checks the built-in opponent, stage count and death
 * figure before play. Winning both challenges leads through a closing intro to HomeScreen, with
 * the first-time flag cleared and xp saved. Losing the first challenge offers only TRY-AGAIN,
 * which resets the same controller.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first run: Emma's and Jeff's built-in challenges, then the closing intro. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private TestGame t;

	@After
	public void exit() throws InterruptedException {
		t.exit();
	}

	/** Shows the whole text at once, then taps PLAY. */
	private static void play(TestGame t) {
		assertTrue(t.game.getScreen() instanceof IntroScreen);
		t.tapScreen();
		// The x centres the sprite on 640, the middle of the screen; tapSprite then adds half the
		// region's size to tap its middle.
		t.tapSprite("playp", 640 - t.game.skin.getRegion("playp").getRegionWidth() / 2f, 60);
	}

	private static GameController run(TestGame t, String opponent, int stage, int deaths) {
		play(t);
		GameController controller = t.controller();
		assertEquals(opponent, controller.opponent.name);
		// The opponent's record: Emma needs 2 stages with 9 deaths, and the second test loses at
		// 10 deaths, one more than that.
		assertEquals(stage, controller.challenge.stage);
		assertEquals(deaths, controller.challenge.death);
		return controller;
	}

	@Test
	public void winningEmmaAndJeffLeadsHome() throws Exception {
		// No preferences are set, so the first-time flag leads to IntroScreen instead of
		// HomeScreen.
		t = new TestGame();
		GameController emma = run(t, "Emma", 2, 9);
		assertTrue(t.play(true, () -> t.dialog(ResultDialog.class) != null));
		// A win leaves the controller in LEVEL_CLEARED on the challenge's last stage, which is 2
		// for Emma.
		assertEquals(LevelState.LEVEL_CLEARED, emma.state.levelState);
		assertEquals(2, emma.getStage());
		t.tap("NEXT");

		GameController jeff = run(t, "Jeff", 4, 24);
		assertTrue(t.play(true, () -> t.dialog(ResultDialog.class) != null));
		assertEquals(4, jeff.getStage());
		t.tap("NEXT");

		// The third intro closes the tutorial, and its PLAY returns home instead of starting a
		// run.
		play(t);
		assertTrue(t.game.getScreen() instanceof HomeScreen);
		assertFalse(GameSettings.prefs.getBoolean(PrefKeys.isFirstTimeKey, true));
		// 10 for each challenge won, 40 for finishing the tutorial
		assertEquals(60, GameSettings.prefs.getInteger(PrefKeys.exactXpKey));
		// the level of those 60 xp, on the home screen's banner
		ChallengeBanner banner = t.dialog(ChallengeBanner.class);
		// The banner is a top-level actor, so dialog() finds it; find then searches inside it for
		// the label texts.
		assertTrue(banner != null && TestGame.find(banner, "Level Up") != null && TestGame.find(banner, "2") != null);
	}

	@Test
	public void tenDeathsLoseToEmmaAndTryAgainStartsOver() throws Exception {
		t = new TestGame();
		GameController emma = run(t, "Emma", 2, 9);
		// Without jumps, every block kills, so the tenth death ends the challenge.
		assertTrue(t.play(false, () -> t.dialog(ResultDialog.class) != null));
		assertEquals(LevelState.NO_ACTION, emma.state.levelState);
		assertEquals(10, emma.getDeathCount());
		assertFalse(t.shows("NEXT"));
		t.tap("TRY-AGAIN");
		assertEquals(null, t.dialog(ResultDialog.class));
		// TRY-AGAIN reuses the same controller, taking it back to stage 1 with no deaths, and
		// loading that stage again.
		assertEquals(LevelState.LOADING, emma.state.levelState);
		assertEquals(1, emma.getStage());
		assertEquals(0, emma.getDeathCount());
	}
}
