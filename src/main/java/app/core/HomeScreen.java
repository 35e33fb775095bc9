/*
 * Draws the main menu once assets have loaded and sends taps on its buttons to game actions. Until
 * the asset queue finishes, render shows only a loading label. On the first loaded frame it builds
 * the sprites, places them around the centre point 640, 384 and starts looping scale tweens. Later
 * frames draw everything, plus the level number and a ten-dot progress bar. The touch handlers
 * share the initialized and busy flags with render and the play flow, and the sound toggle expects
 * touchDown, touchDragged and touchUp in that order.
 */
package app.core;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class HomeScreen implements GameScreen {

	private MainGame game;
	/**
	 * Set while a play tap waits on the config load, so repeat taps on the play button are
	 * ignored; it is cleared in the success, failure and no-network paths.
	 */
	private boolean busy;
	private Sprite playFocused;
	private Sprite storeButton;
	private SpriteToggleButton soundToggle;
	private Sprite championButton;
	private Sprite playButton;
	private Sprite tagline;
	private Sprite flyingSprite;
	/**
	 * Becomes true on the first frame after assets finish loading; until then the sprite fields
	 * are null, so touchUp returns early.
	 */
	private boolean initialized;
	/**
	 * Holds whatever SoundManager reports after each change and decides the toggle's pressed
	 * state.
	 */
	private boolean soundEnabled;
	private AnimatedImage profilePic;
	private Sprite rateButton;
	private Sprite xpCounter;
	private Sprite starIcon;
	private Sprite xpFilled;
	private Sprite xpEmpty;
	private Sprite shareButton;
	private HeroBadge leftPromo;
	private HeroBadge rightPromo;
	private Sprite placeholderSprite;
	private Sprite redStrip;
	private Color tint = Color.WHITE;

	public HomeScreen(MainGame game) {
		this.game = game;
		System.out.println("HomeScreen.HomeScreen()");
	}

	@Override
	public void show() {
		game.isPaid = true;
		System.out.println("HomeScreen.show()");
	}

	@Override
	public void render(float delta) {
		// The asset manager's update returns true only once loading has finished; each earlier
		// frame draws just the centred label.
		if (!GameSettings.getAssets().update()) {
			game.drawLabel(null, 640F, 384F, "loading...");
			return;
		}

		// Layout is built on the first loaded frame, which draws nothing; drawing starts on the
		// following frame.
		if (!initialized) {
			initialized = true;
			initLayout();

			// The pending push action is cleared after one use, so the
			// dialog opens at most once even if the screen is built again.
			if (game.pendingAction!=null && game.isLoggedIn()) {
				if (game.pendingAction.equals("com.pelrezo.action.CHALLENGE")) {
					new AfterLoginDialog(game, "challenge").show(game.stage);
				} else if (game.pendingAction.equals("com.pelrezo.action.FRIENDS")) {
					new AfterLoginDialog(game, "friends").show(game.stage);
				}
				game.pendingAction = null;
			}
		} else {
			drawScreen();
		}
	}

	private void initLayout() {
		redStrip = GameSettings.findSprite(game.skin, "red-strip");
		redStrip.setPosition(0, 768 - redStrip.getHeight());

		tagline = GameSettings.findSprite(game.skin, "can-you-survive");

		playButton = GameSettings.findSprite(game.skin, "play");
		playFocused = GameSettings.findSprite(game.skin, "play_f");
		rateButton = GameSettings.findSprite(game.skin, "RATE");
		championButton = GameSettings.findSprite(game.skin, "champ");
		shareButton = GameSettings.findSprite(game.skin, "SHAREEEE");
		storeButton = GameSettings.findSprite(game.skin, "store");
		soundToggle = new SpriteToggleButton(GameSettings.findSprite(game.skin, "sound"),
				GameSettings.findSprite(game.skin, "mute"));

		// MathUtils.random(int, int) includes both ends, so the length minus one upper bound can
		// pick any name in the array.
		leftPromo = new HeroBadge(game, TipsDialog.monsterNames[MathUtils.random(0, TipsDialog.monsterNames.length - 1)]);
		rightPromo = new HeroBadge(game, TipsDialog.heroNames[MathUtils.random(0, TipsDialog.heroNames.length - 1)]);

		// The setting must be loaded before updateSoundToggle runs below, or the toggle would show
		// the default false state.
		soundEnabled = SoundManager.loadSoundSetting();

		positionButtons();
		updateSoundToggle();

		animateButtons();

		xpCounter = GameSettings.findSprite(game.skin, "xp3");
		xpFilled = GameSettings.findSprite(game.skin, "xp1");
		xpEmpty = GameSettings.findSprite(game.skin, "xp2");

		xpCounter.setPosition(1107F, 715F);

		starIcon = GameSettings.findSprite(game.skin, "STAR");
		starIcon.setSize(42F, 42F);
		starIcon.setPosition(1158F, 725F);

		profilePic = new AnimatedImage();
		// Four drawables are passed, the first of them null.
		profilePic.setDrawables(null
				, game.skin.getDrawable("pic_frame")
				, game.skin.getDrawable("pic_frame")
				, game.skin.getDrawable("pic_framee"));
		profilePic.setSize(106F, 104F);
		profilePic.setPosition(1169F, 646F);

		// The callback may fire after this method returns, so the frame can appear before its
		// picture is set.
		game.loadPlayerSprite(new SpriteCallback() {

			@Override
			public void onSpriteReady(Sprite value) {
				profilePic.setBackgroundSprite(value);
			}

		});
	}

	private void animateButtons() {
		// Each sprite's scale is first fixed at 1 so its loop starts from a known size.
		Tween.set(playFocused, SpriteAccessor.TYPE_SCALE).target(1F, 1F).start(GameSettings.tweenManager);
		// The play highlight shrinks to 0.8 over 1.5 s, grows to 1.1 over 1.5 s, and then replays
		// back and forth forever with no pause.
		Timeline.createSequence()
				.push(Tween.to(playFocused, SpriteAccessor.TYPE_SCALE, 1.5F).target(0.8F, 0.8F))
				.push(Tween.to(playFocused, SpriteAccessor.TYPE_SCALE, 1.5F).target(1.1F, 1.1F))
				.repeatYoyo(Tween.INFINITY, 0F)
				.start(GameSettings.tweenManager);

		Tween.set(storeButton, SpriteAccessor.TYPE_SCALE).target(1F, 1F).start(GameSettings.tweenManager);
		// The store button pulses between scale 1 and 1.15, taking 2 s each way.
		Tween.to(storeButton, SpriteAccessor.TYPE_SCALE, 2F).target(1.15F, 1.15F).repeatYoyo(Tween.INFINITY, 0F)
				.start(GameSettings.tweenManager);
	}

	private void updateSoundToggle() {
		// The pressed state is the inverse of soundEnabled.
		if (soundEnabled) {
			soundToggle.setPressed(false);
		} else {
			soundToggle.setPressed(true);
		}
	}

	private void positionButtons() {
		tagline.setPosition(640F - tagline.getWidth() / 2, 700 - tagline.getHeight());

		playButton.setPosition(640F - playButton.getWidth() / 2, 384F - playButton.getHeight() / 2);
		playFocused.setPosition(640F - playFocused.getWidth() / 2, 384F - playFocused.getHeight() / 2);

		soundToggle.setPosition(100, 70);
		// Each button after the sound toggle is placed from the previous button's left edge plus
		// 300, minus half its own width. For example, a 100-wide champion button gets x = 100 +
		// 300 - 50 = 350.
		championButton.setPosition(soundToggle.getX() + 300F - championButton.getWidth() / 2, 70);
		rateButton.setPosition(championButton.getX() + 300F - rateButton.getWidth() / 2, 70);
		storeButton.setPosition(rateButton.getX() + 300F - storeButton.getWidth() / 2, 70);
		shareButton.setPosition(storeButton.getX() + 300F - shareButton.getWidth() / 2, 70);

		leftPromo.setPosition(220F, 392F);
		rightPromo.setPosition(1000F, 392F);
	}

	private void drawScreen() {
		redStrip.draw(game.batch);
		tagline.draw(game.batch);
		playButton.draw(game.batch);
		playFocused.draw(game.batch);
		leftPromo.draw(game.batch);
		rightPromo.draw(game.batch);
		championButton.draw(game.batch);
		shareButton.draw(game.batch);
		rateButton.draw(game.batch);
		storeButton.draw(game.batch);
		soundToggle.draw(game.batch);
		profilePic.draw(game.batch, 1F);

		xpCounter.draw(game.batch);
		starIcon.draw(game.batch);

		// The font is shared, so the scale is set before the GlyphLayout measurement to match the
		// drawn text, then set back to 1 for other users.
		game.fontBold30.getData().setScale(0.8F);
		game.fontBold30.draw(game.batch, game.getLevel() + "",
				starIcon.getX() + 21 - new GlyphLayout(game.fontBold30, game.getLevel() + "").width / 2,
				starIcon.getY() + 28);
		game.fontBold30.getData().setScale(1F);

		drawProgressDots(game.batch);
	}

	private void drawProgressDots(SpriteBatch batch) {
		// Count of filled dots is ten minus the level remainder mod 10, so they shrink as the level rises
		// inside a band: level 23 gives 7 filled and 3 empty, level 30 gives all 10 filled.
		int xpLeft = 10 - (game.getLevel() % 10);
		// Dots sit 22 px apart from x 870, so the tenth starts at 870 + 9 * 22 = 1068.
		int offset = 870;

		for (int i = 0; i < 10; i++) {
			if (i < xpLeft) {
				// One sprite is moved and drawn once per dot; this works because Sprite.draw sends
				// its current vertices to the batch at call time.
				xpFilled.setPosition(offset, 716F);
				xpFilled.draw(batch);
			} else {
				xpEmpty.setPosition(offset, 716F);
				xpEmpty.draw(batch);
			}

			offset += 22;
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void onBackPressed() {
		// Back on this screen exits the application.
		Gdx.app.exit();
	}

	@Override
	public boolean keyUp(int keycode) {
		// Letter keys trigger game actions directly, and the method returns false for every key,
		// so the event is never reported as handled.
		if (keycode == Keys.F) {
			new ChallengeCreateScreen(game).show(game.stage);
		} else if (keycode == Keys.L) {
			game.toggleLogin();
		} else if (keycode == Keys.P) {
			game.pushAdNotification();
		} else if (keycode == Keys.S) {
			game.showTips();
		} else if (keycode == Keys.U) {
			game.addExactXp(game.getPlayerId(), 50);
		} else if (keycode == Keys.M) {
			game.showOverlay("Jordan Tester just won a challenge.");
		} else if (keycode == Keys.A) {
			game.showInterstitial(null);
		} else if (keycode == Keys.C) {
			game.showCountryDialog(null);
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Before initLayout runs the sprites are null, so taps are ignored.
		if (!initialized) {
			return false;
		}

		if (soundToggle != null) {
			// A release over the toggle after a press counts as a tap and is consumed even when no
			// other button is hit.
			if (soundToggle.release(screenX, screenY)) {
				if (soundEnabled) {
					// The click plays before sound is switched off so it can still be heard;
					// switching on plays none.
					SoundManager.playClick();
					soundEnabled = SoundManager.setSoundEnabled(false);
					updateSoundToggle();
				} else {
					soundEnabled = SoundManager.setSoundEnabled(true);
					updateSoundToggle();
				}
				return true;
			}
		}

		if (!busy && playFocused.getBoundingRectangle().contains(screenX, screenY)) {
			busy = true;

			if(game.hasNetwork()) {
				// The dialog slides from y 768 to 0 over one second with a bounce; it is built
				// here so the callback below can use it.
				final SequenceAction slide = Actions.sequence(
					Actions.moveTo(0F, 768F),
					Actions.moveTo(0F, 0F, 1F, Interpolation.bounceOut)
				);

				game.loadConfig(new DoneCallback() {

					@Override
					public void onDone() {
						// The max deaths are read before the next dialog opens.
						game.maxDeaths = game.getMaxDeaths();

						if(!game.isLoggedIn()) {
							new ChallengeCreateScreen(game).show(game.stage, slide);
						} else {
							new AfterLoginDialog(game, null).show(game.stage, slide);
						}

						// busy is cleared only after the dialog is shown, so a tap during the load
						// cannot open a second one.
						busy = false;
					}

					@Override
					public void onFail() {
						new NetworkErrorDialog(game, null).show(game.stage);
						busy = false;
					}

				});
			} else {
				new NetworkErrorDialog(game, null).show(game.stage);
				busy = false;
			}

			// The click and the consumed return happen as soon as the load starts, before its
			// callback runs.
			SoundManager.playClick();
			return true;
		}

		// The leaderboard opens only with a network; otherwise the error dialog shows, and either
		// way the tap is consumed.
		if (championButton.getBoundingRectangle().contains(screenX, screenY)) {
			if (game.hasNetwork()) {
				game.openMenu();
				SoundManager.playClick();
				game.logEvent("Home_Screen", "show_leaderboard");
			} else {
				new NetworkErrorDialog(game, null).show(game.stage);
			}
			return true;
		}

		if (shareButton.getBoundingRectangle().contains(screenX, screenY)) {
			game.shareApp();
			SoundManager.playClick();
			game.logEvent("Home_Screen", "share_clicked");
			return true;
		}

		if (rateButton.getBoundingRectangle().contains(screenX, screenY)) {
			game.openStorePage();
			SoundManager.playClick();
			game.logEvent("Home_Screen", "rate_us_clicked");
			return true;
		}

		if (profilePic != null && profilePic.getBounds().contains(screenX, screenY)) {
			SoundManager.playClick();
			// The profile dialog waits for the player picture, so it opens only once the sprite
			// callback fires.
			game.loadPlayerSprite(new SpriteCallback() {

				@Override
				public void onSpriteReady(Sprite value) {
					profilePic.setBackgroundSprite(value);
					PlayerProfile playerProfile = new PlayerProfile(game.getPlayerId(), game.getPlayerName()
							, game.getFacebookId(), game.getWinCount(), game.getLoseCount(), game.getHighestStage()
							, game.getDeathHighestStage(), game.getExactXp(), value, game.getCountryCode());
					new ProfileDialog(game, playerProfile, game.skin.getDrawable("POP")).show(game.stage);
					game.logEvent("Home_Screen", "show_profile");
				}
			});
		} else if (storeButton.getBoundingRectangle().contains(screenX, screenY)) {
			SoundManager.playClick();
			game.showTips();
			game.logEvent("Home_Screen", "store_clicked");
			return true;
		}

		return false;
	}

	@SuppressWarnings("unused")
	private void slideBanner() {
		busy = true;
		Timeline.createSequence()
				.push(Tween.to(flyingSprite, SpriteAccessor.TYPE_X, 0.5F).target(370F))
				.beginParallel()
				.push(Tween.to(flyingSprite, SpriteAccessor.TYPE_ROTATION, 0.9F).target(-360F))
				.push(Tween.to(flyingSprite, SpriteAccessor.TYPE_POSITION, 0.9F).waypoint(430, 500).waypoint(620, 580)
						.waypoint(780, 500).target(850F, 392F))
				.end()
				.push(Tween.to(flyingSprite, SpriteAccessor.TYPE_X, 0.5F).target(1300F))
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						busy = false;
						openNextScreen();
					}
				}).start(GameSettings.tweenManager);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (soundToggle != null) {
			// Pressing the toggle is tracked here so that touchDragged and touchUp can follow it.
			if (soundToggle.press(screenX, screenY)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (soundToggle != null) {
			// While the finger moves, the toggle updates its pressed look from the current
			// position.
			if (soundToggle.updatePressed(screenX, screenY)) {
				return true;
			}
		}

		return false;
	}

	@SuppressWarnings("unused")
	private boolean shouldPromptRate() {
		if (GameSettings.prefs.getInteger("home_start_count") == 3) {
			GameSettings.prefs.putInteger("home_start_count", 0);
			GameSettings.prefs.flush();
			return true;
		}
		GameSettings.prefs.putInteger("home_start_count",
				GameSettings.prefs.getInteger("home_start_count") + 1);
		GameSettings.prefs.flush();
		return false;
	}

	private void openNextScreen() {
		// Builds a fresh StageScreen with an empty label and makes it the active screen.
		StageScreen stageScreen = new StageScreen(game, true);
		stageScreen.setLabel("");
		game.setScreen(stageScreen);
	}

}
