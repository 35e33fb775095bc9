/*
 * Drives whole stage runs through TestGame. Each test starts either a guest run or a recording
 * run, then steps frames with or without automatic jumps until a condition holds. It then checks
 * the controller's GameState and the saved preferences. Death budgets and cleared stages are read
 * back from GameSettings.prefs, so the assertions depend on what the run wrote there.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A stage run: clears, deaths, pause, hints, the death budget, the last stage and recording a challenge. */
@RunWith(RobolectricTestRunner.class)
public class StageRunTest {
	private TestGame t;

	@After
	public void exit() throws InterruptedException {
		// Ends the game and closes the activity, so no run from this test is still going when the
		// next one starts.
		t.exit();
	}

	@Test
	public void aClearedStageShowsItsRewardThenTheNextStage() throws Exception {
		t = TestGame.guestRun();
		GameController controller = t.controller();
		// play(true) taps whenever a block is less than 110 units ahead, and gives up after 3000
		// frames.
		assertTrue(t.play(true, () -> controller.state.levelState == LevelState.LEVEL_CLEARED_ANIMATION));
		// no death on the stage: "great"
		assertEquals(0, controller.state.rewardType);
		// Stage 1 is recorded as cleared as soon as the reward animation begins, not when the next
		// stage loads.
		assertEquals(1, GameSettings.prefs.getInteger("last_cleared_stage"));
		// the word grows for a second and shrinks for one, then the next stage loads
		t.device.frames(120);
		assertEquals(LevelState.LEVEL_CLEARED_ANIMATION, controller.state.levelState);
		t.device.frames(10);
		assertEquals(LevelState.LOADING, controller.state.levelState);
		assertEquals(2, controller.getStage());
	}

	@Test
	public void aDeathStartsTheStageAgain() throws Exception {
		t = TestGame.guestRun();
		GameController controller = t.controller();
		GameState state = controller.state;
		int budget = GameSettings.prefs.getInteger("rest_death");
		// Without jumps, the runner hits the first block, so the first death comes quickly.
		assertTrue(t.play(false, () -> state.getDeathCount() == 1));
		assertTrue(state.blocked);
		// blocked holds the run for a moment after a death; until waits for it to lift within its
		// limit of 2.
		assertTrue(t.device.until(() -> !state.blocked, 2));
		// The runner restarts at x 0, standing on the first block's top.
		assertEquals(0, state.runner.x, 0);
		assertEquals(state.blocks.first().y, state.runner.y, 0);
		assertEquals(1, state.getStage());
		assertEquals(LevelState.RUNNING, state.levelState);
		// a guest's run is not limited
		assertEquals(budget, GameSettings.prefs.getInteger("rest_death"));
	}

	@Test
	public void backOrPPausesTheRunThenResumesOrQuits() throws Exception {
		t = TestGame.guestRun();
		GameController controller = t.controller();
		t.device.back();
		assertEquals(LevelState.PAUSE, controller.state.levelState);
		t.tap("RESUME");
		assertEquals(LevelState.RUNNING, controller.state.levelState);
		// QUIT belongs to the pause menu, so it must be gone once the run resumes.
		assertFalse(t.shows("QUIT"));
		controller.handleKeyDown(Input.Keys.P);
		// The P key is handled directly, and one frame passes before the pause menu's RESUME is on
		// the stage to be tapped.
		t.device.frames(1);
		t.tap("RESUME");
		assertEquals(LevelState.RUNNING, controller.state.levelState);
		t.device.back();
		t.tap("QUIT");
		assertTrue(t.game.getScreen() instanceof HomeScreen);
	}

	@Test
	public void theRunsHintTauntsOnlyFromFiftyDeaths() throws Exception {
		t = TestGame.guestRun();
		List<String> drawn = new ArrayList<>();
		BitmapFont font = t.game.font50;
		// Replaces the game's font50 with one that records every string drawn; after one frame,
		// only the hint was drawn, because no taunt appears at zero deaths.
		t.game.font50 = new BitmapFont(font.getData(), font.getRegions(), font.usesIntegerPositions()) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
				drawn.add(text.toString());
				return super.draw(batch, text, x, y);
			}
		};
		t.device.frames(1);
		assertEquals(List.of("Jump over the block(s) to survive"), drawn);
	}

	@Test
	public void recordingAChallengeExplainsItFirstAndItsDeathBudgetRunningOutStopsTheRun() throws Exception {
		t = TestGame.recordingRun();
		GameController controller = t.controller();
		// A recording run opens with its explanation dialog, and the run stays in NO_ACTION until
		// OK is tapped.
		assertNotNull(t.dialog(NewChallengeScreen.class));
		assertEquals(LevelState.NO_ACTION, controller.state.levelState);
		t.tap("OK");
		assertEquals(null, t.dialog(NewChallengeScreen.class));
		assertEquals(LevelState.RUNNING, controller.state.levelState);
		// the server's max_death
		assertEquals(10, GameSettings.prefs.getInteger("rest_death"));
		assertTrue(t.play(false, () -> controller.getDeathCount() == 1));
		// Each death spends one from the budget: 10 becomes 9 after the first.
		assertEquals(9, GameSettings.prefs.getInteger("rest_death"));
		// After the tenth death the budget reaches 0, OutOfDeathsScreen appears and the run stops
		// in NO_ACTION.
		assertTrue(t.play(false, () -> t.dialog(OutOfDeathsScreen.class) != null));
		assertEquals(10, controller.getDeathCount());
		assertEquals(0, GameSettings.prefs.getInteger("rest_death"));
		assertEquals(LevelState.NO_ACTION, controller.state.levelState);
	}

	@Test
	public void clearingStage20EndsTheRunWhoseShareSignsInFirst() throws Exception {
		t = TestGame.recordingRun();
		((StageScreen) t.game.getScreen()).startStage(20);
		t.tap("OK");
		assertTrue(t.play(true, () -> t.game.getScreen() instanceof SurvivalEndScreen));
		assertTrue(t.shows("YES, I SURVIVED"));
		assertTrue(t.shows("20 LEVELS WITH"));
		// the request waits for the login and follows it
		t.logIn("us", () -> t.tap("SHARE"));
		assertTrue(t.device.until(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast()), 5));
	}
}
