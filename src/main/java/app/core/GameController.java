/*
 * Drives one play session as a singleton: it owns a GameState, advances it every frame in render
 * according to levelState, and turns input and GameListener callbacks into state changes. A
 * cleared stage passes through LEVEL_CLEARED_ANIMATION, where a reward text scales in and out
 * before onAnimationFinished picks a challenge result, the survival end or the next stage. Death
 * counts, the remaining death budget and the last cleared stage are kept in GameSettings.prefs,
 * which finishLevel later reads to settle or create a challenge. Each new stage also gets a fresh
 * color scheme applied to the state.
 */
package app.core;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public class GameController implements GameListener {

	/**
	 * Time spent in LOADING before the stage switches to RUNNING.
	 */
	private static final long ONE_SECOND_MILLIS = 1000;

	/**
	 * Built by the first getInstance and cleared by dispose; several methods reach state and
	 * context through it rather than through this.
	 */
	private static GameController instance;

	public MainGame context;
	public GameState state;

	/**
	 * Copied from the rest_death preference; zero at construction means no stage is started.
	 */
	public int remainingDeaths;
	private Sprite backgroundSprite;
	private Sprite goodSprite;
	private Sprite superbSprite;
	private Sprite awesomeSprite;
	private Sprite greatSprite;

	private Sprite rewardSprite;
	private TextureAtlas textAtlas;
	/**
	 * Clearing this stage ends survival instead of starting the next one.
	 */
	private static final int MAX_SURVIVAL_STAGE = 20;
	/**
	 * True while a reward timeline runs, so render does not start it again on every frame.
	 */
	private boolean animating;
	public Challenge challenge;
	private PauseMenu pauseMenu;
	public boolean overlayVisible;
	public Sprite overlaySprite;
	public String overlayText;
	public boolean limitedDeaths;
	public PlayerProfile opponent;
	public int replayCount;
	public LevelCardPanel controls;
	private String lastMessage;
	private Color clearColor = Color.WHITE;
	/**
	 * Starts at 0, so the first pick is never 0; pickColorScheme never repeats the stored index
	 * twice in a row.
	 */
	private int colorSchemeIndex;

	private GameController(MainGame context, boolean limitedDeaths) {
		this.context = context;
		state = new GameState(context, this);
		this.limitedDeaths = limitedDeaths;

		// Order matters: state must exist before the budget reset decides between NO_DEATH and
		// starting stage 1, and before pickColorScheme writes colors into it.
		resetRestDeaths();

		if (remainingDeaths == 0) {
			this.state.levelState = LevelState.NO_DEATH;
		} else {
			this.state.start(1, limitedDeaths);
		}

		backgroundSprite = GameSettings.getAssets().get("graphics/graphics.atlas", TextureAtlas.class).createSprite("background");

		// Registered before the tweens below, which animate Sprite through TYPE_SCALE of
		// SpriteAccessor.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		textAtlas = GameSettings.getAssets().get("graphics/text.atlas", TextureAtlas.class);
		goodSprite = textAtlas.createSprite("good");
		superbSprite = textAtlas.createSprite("superb");
		awesomeSprite = textAtlas.createSprite("awesome");
		greatSprite = textAtlas.createSprite("great");
		// Each reward text is centred horizontally on x = 640 at y = 340.
		goodSprite.setPosition(640 - goodSprite.getWidth() / 2, 340);
		superbSprite.setPosition(640 - superbSprite.getWidth() / 2, 340);
		awesomeSprite.setPosition(640 - awesomeSprite.getWidth() / 2, 340);
		greatSprite.setPosition(640 - greatSprite.getWidth() / 2, 340);
		// shrink the reward texts to nothing so they start hidden
		Timeline.createParallel().push(
				Tween.to(goodSprite, SpriteAccessor.TYPE_SCALE, 0.001f).target(0, 0))
				.push(Tween.to(superbSprite, SpriteAccessor.TYPE_SCALE, 0.001f).target(0, 0))
				.push(Tween.to(awesomeSprite, SpriteAccessor.TYPE_SCALE, 0.001f).target(0, 0))
				.push(Tween.to(greatSprite, SpriteAccessor.TYPE_SCALE, 0.001f).target(0, 0))
				.start(GameSettings.tweenManager);

		pickColorScheme();

		controls = new LevelCardPanel(this);
	}

	private void pickColorScheme() {
		// MathUtils.random(5) yields 0 to 5 inclusive, and 0 and 5 share one scheme. On a repeat
		// the method calls itself; the nested call stores and applies a new index, and the outer
		// call then prints and applies that same index again.
		int rnd = MathUtils.random(5);
		// draw again when the same scheme as last time comes up
		if (rnd == colorSchemeIndex) {
			pickColorScheme();
		} else {
			colorSchemeIndex = rnd;
		}
		System.out.println("random color " + colorSchemeIndex);

		switch (colorSchemeIndex) {
		case 0:
		case 5:
			state.setColors(Color.WHITE, Color.valueOf("f3a000"));
			break;
		case 2:
			state.setColors(Color.valueOf("fee8e5"), Color.valueOf("ff4444"));
			break;
		case 1:
			state.setColors(Color.valueOf("ddffe5"), Color.valueOf("009688"));
			break;
		case 3:
			state.setColors(Color.valueOf("dbeaff"), Color.valueOf("773e58"));
			break;

		case 4:
			state.setColors(Color.valueOf("edfaff"), Color.valueOf("33b5e5"));
			break;
		}
	}

	/**
	 * prepare resets the state before the level starts with the current death limit.
	 */
	public void startStage(int level) {
		state.prepare();
		state.start(level, limitedDeaths);
	}

	/**
	 * The arguments count only on the first call; later calls return the existing controller
	 * whatever they pass, until dispose clears it.
	 */
	public static GameController getInstance(MainGame context, boolean limited) {
		if (instance == null) {
			instance = new GameController(context, limited);
		}
		return instance;
	}

	@Override
	public void onStageCleared(int stage) {
		SoundManager.pauseGameplayMusic();
		context.logEvent("game_play_mode", "stage " + stage + " cleared");
		state.levelState = LevelState.LEVEL_CLEARED_ANIMATION;
		// Clearing animating lets the next LEVEL_CLEARED_ANIMATION frame in render start the
		// reward timeline exactly once.
		animating = false;
		controls.slideOut();

		// These two keys are what finishLevel reads back to build a challenge from the last
		// cleared stage.
		GameSettings.prefs.putInteger("last_cleared_stage", stage);
		GameSettings.prefs.putInteger("death_to_clear_last_stage", getDeathCount());
		GameSettings.prefs.flush();

		context.saveProgress(stage, getDeathCount());
	}

	private void saveBestDeaths(int currentStage) {
		// Keyed by the stage number as a string; -1 means no record yet, so the first count is
		// always stored and later only a strictly lower one replaces it.
		int deaths = loadStageDeaths(currentStage);
		if (getDeathCount() < deaths || deaths == -1) {
			GameSettings.prefs.putInteger("" + currentStage, getDeathCount());
			GameSettings.prefs.flush();
		}
	}

	private int loadStageDeaths(int currentStage) {
		return GameSettings.prefs.getInteger("" + currentStage, -1);
	}

	public int getDeathCount() {
		if (state == null) return 0;
		return state.getDeathCount();
	}

	public int getStage() {
		if (state == null) return 0;
		return state.getStage();
	}

	public Vector3 getCameraPosition() {
		return state.getCameraPosition();
	}

	public boolean isGameOver() {
		return state.gameOver;
	}

	public void render() {
		// Nothing happens once dispose has set state to null.
		if (state != null) {
			switch (state.levelState) {
			case LOADING:
				
				Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				
				context.font75.draw(context.batch, "LOADING ...", 450, 350);

				// Example: 1000 ms after state.startTime the stage turns RUNNING and the control
				// panel slides in.
				if (System.currentTimeMillis() - state.startTime >= ONE_SECOND_MILLIS) {
					state.levelState = LevelState.RUNNING;
					controls.slideIn();
				}
				break;

			case RUNNING:
				
				// The shared batch is ended around state.update and begun again, so it is open for
				// the drawing that follows this call in the frame.
				context.batch.end();
				state.update();
				context.batch.begin();

				// update can move the level out of RUNNING, for example to a cleared stage, so the
				// loss check runs only while still running.
				if (state.levelState == LevelState.RUNNING) {
					checkChallengeLost();
				}
				break;

			case LEVEL_CLEARED_ANIMATION:
				if (!animating) {
					startRewardAnimation();
				}
				context.batch.end();
				state.updateCleared();
				context.batch.begin();
				controls.draw(context.batch);
				drawRewardSprite();
				break;

			case LEVEL_CLEARED:
				
				Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				break;

			case NO_DEATH:
				
				Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				break;

			case PAUSE:
				pauseMenu.render();
				break;
			case SURVIVAL_END:
				// Runs on every frame while in this state, replacing the screen with
				// SurvivalEndScreen.
				SoundManager.pauseGameplayMusic();
				context.onScore(getDeathCount());
				context.showInterstitial(null);
				context.setScreen(new SurvivalEndScreen(context, getDeathCount(), challenge, opponent));
				break;
			case NO_ACTION:
				Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				break;
			}
		}
	}

	private void checkChallengeLost() {
		// Applies only to a challenge whose status is neither creating nor post. Example with
		// challenge.death 5 and challenge.stage 3: a sixth death on stage 2 or 3 loses, while one
		// on stage 4 does not. Switching to NO_ACTION stops render from checking again.
		if (challenge != null && challenge.status != null && !challenge.status.equals("creating")
				&& !challenge.status.equals("post")) {

			if (getDeathCount() > challenge.death && getStage() <= challenge.stage) {
				state.levelState = LevelState.NO_ACTION;
				new ResultDialog(this, ResultDialog.Outcome.LOSE, challenge, opponent, getStage(), getDeathCount()).show(context.stage);
				System.out.println("GameController.checkChallengeStat()  you lose");
			}
		}
	}

	private void startLevelIntro() {
		SoundManager.playGameplayMusic();
		// Without a challenge the stage runs at once; with one the intro screen is shown and
		// levelState is left unchanged.
		if (challenge != null) {
			new LevelIntroScreen(this, challenge).show(context.stage);
		} else {
			state.levelState = LevelState.RUNNING;
		}
	}

	private void drawRewardSprite() {
		if (rewardSprite != null) rewardSprite.draw(context.batch);
	}

	private void startRewardAnimation() {
		// A reward type outside 0 to 4 has no sprite, so the outcome is decided at once. Otherwise
		// the text scales to full size over one second and back to nothing over one second, and
		// onAnimationFinished runs when the two-second timeline ends.
		rewardSprite = getRewardSprite(state.rewardType);
		if (rewardSprite == null) {
			onAnimationFinished();
		} else {
			if (!animating) {
				Timeline.createSequence().push(Tween.to(rewardSprite, SpriteAccessor.TYPE_SCALE, 1).target(1, 1))
						.push(Tween.to(rewardSprite, SpriteAccessor.TYPE_SCALE, 1).target(0, 0)).setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								onAnimationFinished();
							}
						}).start(GameSettings.tweenManager);
				animating = true;
			}
		}
	}

	private Sprite getRewardSprite(int rewardType) {
		// Picking a sprite also plays its sound, so each call repeats it; types 1 and 2 share one
		// sprite.
		switch (rewardType) {
		case 0:
			SoundManager.playYourGreat();
			return greatSprite;

		case 1:
		case 2:
			SoundManager.playAwesome();
			return awesomeSprite;

		case 3:
			SoundManager.playSuperb();
			return superbSprite;

		case 4:
			SoundManager.playGood();
			return goodSprite;

		default:
			return null;
		}
	}

	private void onAnimationFinished() {
		// A challenge is won when the cleared stage equals challenge.stage and deaths are at most
		// challenge.death, e.g. stage 3 with 4 deaths against death 5; the result dialog is shown
		// and nothing else happens. In every other case stage 20 ends survival and a lower stage
		// starts the next one with a new color scheme.
		if (challenge != null && challenge.status != null && !challenge.status.equals("creating")) {
			System.out.println("GameController.performAfterAnimationFinished()  " + challenge.status);
			if (getDeathCount() <= challenge.death && getStage() == challenge.stage) {
				state.levelState = LevelState.LEVEL_CLEARED;
				new ResultDialog(this, ResultDialog.Outcome.WON, challenge, opponent, getStage(), getDeathCount()).show(context.stage);
				return;
			} else {
				if (state.level == MAX_SURVIVAL_STAGE) {
					state.levelState = LevelState.SURVIVAL_END;
				} else {
					state.levelState = LevelState.NO_ACTION;
					startStage(state.level + 1);
					pickColorScheme();
				}
			}
		} else {
			if (state.level == MAX_SURVIVAL_STAGE) {
				state.levelState = LevelState.SURVIVAL_END;
			} else {
				state.levelState = LevelState.NO_ACTION;
				startStage(state.level + 1);
				pickColorScheme();
			}
		}
		animating = false;
	}

	private void showStageHint() {
		// Death hints come in bands of ten from 10 to 49, and from 50 on showTaunt takes over. A
		// band hint returns early; with fewer than 10 or 50 or more deaths, or with hints
		// disabled, stage 1 also draws its own hint, so two texts may share one frame.
		if (state != null && !state.hintsDisabled) {
			int deaths = state.getDeathCount();
			if (deaths >= 10 && deaths < 20) {
				drawOverlayText("Life ain't easy, Jump over to survive");
				return;
			}

			if (deaths >= 20 && deaths < 30) {
				drawOverlayText("As I said, life ain't easy");
				return;
			}

			if (deaths >= 30 && deaths < 40) {
				drawOverlayText("Well, then take this");
				return;
			}

			if (deaths >= 40 && deaths < 50) {
				drawOverlayText("Show me your Guts champ!!");
				return;
			}

			if (deaths >= 50)
				showTaunt(deaths);
		}

		if (state != null) {
			switch (state.level) {
			case 1:
				drawOverlayText("Jump over the block(s) to survive");
				break;
			}
		}

	}

	private void showTaunt(int deaths) {
		// deaths % 150 is lifted into 50..149 by adding 50 below 50, so the taunts cycle every 150
		// deaths. Example: 155 deaths give 5, then 55, the first taunt; 199 deaths give 49, then
		// 99.
		int index = deaths % 150;
		if(index < 50) {
			index += 50;
		}
		if (index >= 50 && index < 60) {
			drawOverlayText("Isn't it Hard?");
			return;
		}

		if (index >= 60 && index < 70) {
			drawOverlayText("Go Back looser...HA HA HA");
			return;
		}

		if (index >= 70 && index < 80) {
			drawOverlayText("Give up MAN!!");
			return;
		}

		if (index >= 80 && index < 90) {
			drawOverlayText("You can't do it!! HA HA HA");
			return;
		}

		if (index >= 90 && index < 100) {
			drawOverlayText("Easy MAN easy.....");
			return;
		}

		if (index >= 100 && index < 110) {
			drawOverlayText("Just press the Back button...");
			return;
		}

		if (index >= 110 && index < 120) {
			drawOverlayText("Keep it going, you can do it!");
			return;
		}

		if (index >= 120 && index < 130) {
			drawOverlayText("Man ! Just Give up!");
			return;
		}

		if (index >= 130 && index < 140) {
			drawOverlayText("Its Impossible MAN! Go Back");
			return;
		}

		if (index >= 140 && index < 150) {
			drawOverlayText("Your Finger's must be Burning!! HA HA HA");
			return;
		}
	}

	private void drawOverlayText(String hintText) {
		// Centres the text on x = 640 at y = 700 by measuring its width with a new GlyphLayout on
		// each call.
		context.font50.draw(context.batch, hintText, 640 - new GlyphLayout(context.font50, hintText).width / 2, 700);
	}

	private void saveBestDeathCount(String hash, int count) {
		// With Integer.MAX_VALUE as the default the first count is always stored, after that only
		// a lower one.
		int currentMyDeath = GameSettings.prefs.getInteger("my_best_death", Integer.MAX_VALUE);
		if (count < currentMyDeath) {
			GameSettings.prefs.putInteger("my_best_death", count);
			GameSettings.prefs.flush();
		}
	}

	public boolean handleKeyDown(int key) {
		if (key == Input.Keys.SPACE) {
			// While the state is blocked the key is not consumed and there is no jump.
			if (state.blocked)
				return false;
			jump();
			return true;
		}

		if (key == Input.Keys.P) {
			// P toggles pause: from RUNNING it opens the pause menu, and from any other level
			// state it sets RUNNING directly, without the rest of what resumeGame does.
			if (state.levelState == LevelState.RUNNING) {
				showPauseMenu();
			} else {
				state.levelState = LevelState.RUNNING;
			}
			return true;
		}
		return false;
	}

	public boolean handleKeyUp(int key) {
		System.out.println("GameController.keyUp()");

		// E slides the control panel in or out and R restarts from stage 1 as a lost level; the
		// key is never reported as handled.
		if (key == Input.Keys.E) {
			if (!controls.isVisible()) {
				controls.slideIn();
			} else {
				controls.slideOut();
			}
		}

		if (key == Input.Keys.R) {
			onLevelLost();
		}

		return false;
	}

	private boolean isNoDeathMode() {
		return state.levelState == LevelState.NO_DEATH;
	}

	public boolean handleTouchDown(int screenX, int screenY) {

		// A touch jumps in PAUSE as well as RUNNING unless the state is blocked; every other state
		// lets the touch pass on.
		switch (state.levelState) {

		case LEVEL_CLEARED:
			return false;

		case PAUSE:
		case RUNNING:
			if (state.blocked)
				return false;
			jump();
			return true;

		default:
			return false;
		}
	}

	private void jump() {
		state.jump();
		SoundManager.resetMusic();
	}

	private void onClearedScreenTouched(int screenX, int screenY) {
		System.out.println("GameController.handleTouchOnLevelClearedScreen()");
	}

	private void doNothing() {
	}

	public boolean handleTouchUp(int screenX, int screenY) {

		return false;
	}

	public boolean isBlocked() {
		return state.blocked;
	}

	public void dispose() {
		// Clearing the static instance lets the next getInstance build a new controller; methods
		// that use state must not be called after this.
		if (state != null) state.dispose();
		state = null;
		instance = null;
		controls = null;
	}

	public float getBallAngle() {
		return state.ball.getAngle();
	}

	public boolean isRunning() {
		return state.levelState == LevelState.RUNNING;
	}

	public void resumeGame() {
		SoundManager.playGameplayMusic();
		state.levelState = LevelState.RUNNING;
		// The menu reference is dropped and every actor is removed from context.stage;
		// showPauseMenu builds a fresh menu each time.
		pauseMenu = null;
		context.stage.clear();
	}

	public void finishLevel(boolean showSend) {
		// Settles the session before returning to the menu. A challenge in playing status is
		// recorded as lost by this player: the win and 40 xp go to the challenger against 10 here,
		// status becomes post and both sides are notified. Otherwise, if a stage was cleared, a
		// creating challenge is sent to the opponent for the stage and deaths read from prefs:
		// with an id and a player id the record is filled in and set waiting, else sendChallenge
		// creates it. The current screen must be a StageScreen for the final cast.
		context.stage.clear();
		// getInteger without a default gives 0 for an absent key, which the check below treats as
		// nothing cleared.
		int lastStageCleared = GameSettings.prefs.getInteger("last_cleared_stage");
		int lastDeathCount = GameSettings.prefs.getInteger("death_to_clear_last_stage");

		if (challenge != null && challenge.id != null && challenge.status.equals("playing")) {
			challenge.wins++;
			context.recordLoss(context.getPlayerId());
			context.recordWin(challenge.challenger);
			challenge.status = "post";

			context.updateChallenge(challenge);

			context.addExactXp(context.getPlayerId(), 10);
			context.addExactXp(challenge.challenger, 40);

			context.reportResult(challenge.challenger, instance.context.getPlayerName() + " lose your challenge!", challenge.id,
					"com.pelrezo.action.CHALLENGE");
			context.broadcastMessage(context.getPlayerName() + " lost challenge!", challenge.challenger);
			context.addCountryScore(3);

		} else {

			if (lastStageCleared != 0) {
				if (challenge != null && challenge.id != null && context.getPlayerId() != null && challenge.status.equals("creating")) {

					challenge.challenger = context.getPlayerId();
					challenge.challengeTo = opponent.id;
					challenge.stage = lastStageCleared;
					challenge.death = lastDeathCount;

					// Swaps wins and losses of the challenge.
					int tempScore = challenge.wins;
					challenge.wins = instance.challenge.losses;
					challenge.losses = tempScore;
					challenge.status = "waiting";

					context.shareResult(challenge.challengeTo,
							context.getPlayerName() + " just challenged you to clear stage " + lastStageCleared + " in " + lastDeathCount + " deaths.",
							challenge.id, "com.pelrezo.action.CHALLENGE");
					context.updateChallenge(challenge);

					instance.context.addCountryScore(1);
					if (showSend)
						new SendChallengeScreen(context, opponent, lastStageCleared, lastDeathCount).show(context.stage);

				} else if (challenge != null && challenge.status.equals("creating")) {
					context.sendChallenge(opponent.id, lastStageCleared, lastDeathCount);
					instance.context.addCountryScore(1);
					if (showSend)
						new SendChallengeScreen(context, opponent, lastStageCleared, lastDeathCount).show(context.stage);
				}
			}
		}
		((StageScreen) context.getScreen()).returnToMenu();
	}

	public void showPauseMenu() {
		pauseMenu = new PauseMenu(context, GameController.this);
		// PAUSE makes render draw this menu in place of the stage.
		state.levelState = LevelState.PAUSE;
	}

	public void setLabel(String string) {
		lastMessage = string;
	}

	@Override
	public void onDeath(int deathCount) {
		// The budget is spent only in limited mode for unpaid play: each death takes one from
		// rest_death, stamps death_reset_time and re-reads the count. At zero or below the level
		// freezes in NO_ACTION behind the out-of-deaths screen.
		if (limitedDeaths && !context.isPaid) {
			GameSettings.prefs.putInteger("rest_death", GameSettings.prefs.getInteger("rest_death") - 1);
			GameSettings.prefs.putLong("death_reset_time", System.currentTimeMillis());
			GameSettings.prefs.flush();
			remainingDeaths = GameSettings.prefs.getInteger("rest_death");

			if (remainingDeaths <= 0) {
				state.levelState = LevelState.NO_ACTION;
				new OutOfDeathsScreen(this).show(context.stage);
			}

		}
	}

	public void onTouchDragged(int screenX, int screenY) {
	}

	public boolean handleTouchDownCleared(int x, int y) {
		switch (state.levelState) {
		case LEVEL_CLEARED:
			onClearedScreenTouched(x, y);
			return true;
		}
		return false;

	}

	public void handleBack() {

		// Back pauses a running level and, in NO_DEATH, finishes the level with the send screen;
		// in other states it does nothing.
		if (instance.isRunning()) {
			SoundManager.pauseGameplayMusic();
			instance.showPauseMenu();
		} else if (instance.isNoDeathMode()) {
			finishLevel(true);
		}
	}

	public CharSequence getPlayerName() {
		return context.getPlayerName();
	}

	public void onLevelLost() {
		// Restarts at stage 1 and uses up one replay, never going below zero.
		state.level = 1;
		startStage(state.level);
		state.restart();
		pickColorScheme();
		if (replayCount > 0)
			replayCount -= 1;
		context.logEvent("game_lose", "_replay");
	}

	public void onLevelWon() {
		// A win also restarts at stage 1, but clears replays and the paid flag, refills the death
		// budget and freezes the state in NO_ACTION behind the new challenge screen.
		state.level = 1;
		startStage(state.level);
		state.restart();
		pickColorScheme();
		replayCount = 0;
		context.isPaid = false;
		resetRestDeaths();
		context.logEvent("Game_Win", "creating new challenge");
		state.levelState = LevelState.NO_ACTION;
		new NewChallengeScreen(this).show(context.stage);
	}

	public void resetRestDeaths() {
		// The death budget is reset to the max deaths and read back into
		// remainingDeaths.
		GameSettings.prefs.putInteger("rest_death", context.getMaxDeaths());
		GameSettings.prefs.flush();
		remainingDeaths = GameSettings.prefs.getInteger("rest_death");
		// The font scale reset comes with every budget reset, including the one in the
		// constructor.
		context.font50.getData().setScale(1);

	}

	public void startNewChallenge() {
		// The chosen challenge becomes active in playing status, which checkChallengeLost and
		// finishLevel test for, and play restarts at stage 1.
		new ChallengeCreateScreen(context, new ChallengeCallback() {
			@Override
			public void onChallenge(Challenge challenge, PlayerProfile opponent) {
				GameController.this.challenge = challenge;
				GameController.this.challenge.status = "playing";
				GameController.this.opponent = opponent;
				GameController.this.state.level = 1;
				GameController.this.startStage(GameController.this.state.level);
				GameController.this.state.restart();
				GameController.this.pickColorScheme();
			}
		}).show(context.stage);
	}

	public void advanceToNextStage() {
		// Dropping the challenge first means the next stage runs without challenge checks.
		challenge = null;
		startStage(instance.state.level + 1);
		pickColorScheme();
	}

	public void drawRunningHud() {
		// Controls and hints are drawn only while RUNNING.
		if (state != null) {
			switch (state.levelState) {
			case RUNNING:
				controls.draw(context.batch);
				showStageHint();
				break;
			}
		}
	}

	public void setReplayCount(int replay) {
		replayCount = replay;
	}

	public void loadSurvivor() {
		state.loadSurvivor();
	}

	public void showOverlay(Sprite sprite, String text) {
		overlayVisible = true;
		overlaySprite = sprite;
		overlayText = text;
	}

	public void setChallenge(Challenge challenge, PlayerProfile opponent) {
		this.challenge = challenge;	
		this.opponent = opponent;
	}

}
