/*
 * Popup that sets the local player against an opponent fetched from the game. Both show overloads
 * first call waitForOpponent, which clears the previous challenger, hides the continue and login
 * buttons and asks the game for an opponent. The fetch callback stores the challenge and profile,
 * stops the opponent card's animation and shows the buttons again. draw renders the player's level
 * and first name every frame, but the opponent's details only once all three display conditions
 * hold, and a waiting message otherwise. Continue either opens a StageScreen in challenge mode or
 * hands the challenge to a callback given at construction.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ChallengeCreateScreen extends PopupDialog {

	/**
	 * Minimum time after show before the opponent's details are drawn, even when the fetch answers
	 * sooner.
	 */
	private static final long DELAY_MS = 2000L;
	private String playerName;
	private AnimatedImage opponentCard;
	/**
	 * Set by waitForOpponent on every show and compared against DELAY_MS in draw.
	 */
	private long startTime;
	/**
	 * Filled by the fetch callback; continue and draw read it only after challenger is non-null,
	 * and both are set in the same callback.
	 */
	protected Challenge challenge;
	private Button continueButton;
	private MainGame game;
	private BitmapFont font;
	private Button loginButton;
	private Drawable starIcon;
	private int selectedIndex;
	/**
	 * When null, continue builds the StageScreen itself; when set, the challenge and challenger
	 * are handed to it instead.
	 */
	private ChallengeCallback readyCallback;
	/**
	 * Null while waiting for an opponent; it gates the continue button, the opponent card's click
	 * and the opponent half of draw.
	 */
	protected PlayerProfile challenger;

	public ChallengeCreateScreen(final MainGame game) {
		super(game.font75, game.font75.getColor());
		this.game = game;
		this.font = game.font50Alt;
		Image img = new Image(game.skin.getDrawable("POP_WHITE"));
		// Layout uses fixed 1280x768 coordinates; for this image 640 - 1280/2 = 0 and 384 - 768/2
		// = 0, so it covers the whole area.
		img.setSize(1280, 768);
		img.setPosition(640 - img.getWidth() / 2, 384 - img.getHeight() / 2);
		addActor(img);
		Image header = new Image(game.skin.getDrawable("POP"));
		header.setSize(1102, 674);
		// Centered panel: (1280 - 1102) / 2 = 89 and (768 - 674) / 2 = 47.
		header.setPosition((1280 - header.getWidth()) / 2,
				(768 - header.getHeight()) / 2);
		addActor(header);

		Label title = new Label("CHALLENGE", new Label.LabelStyle(
				game.font95Alt, Color.valueOf("0470bb")));
		title.setPosition((1280 - title.getWidth()) / 2, 600);
		addActor(title);
		final AnimatedImage playerCard = new AnimatedImage();
		playerCard.setDrawables(null, game.skin.getDrawable("USER"),
				game.skin.getDrawable("USER"), game.skin.getDrawable("USER1"));
		playerCard.setPosition(162, 339);
		playerCard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();
				event.handle();
				// Builds the profile from the game's current values at click time, so it reflects
				// the latest wins, losses and stages.
				final PlayerProfile p = new PlayerProfile(game.getPlayerId(),
						game.getPlayerName(), game.getFacebookId(),
						game.getWinCount(), game.getLoseCount(),
						game.getHighestStage(), game.getDeathHighestStage(),
						game.getExactXp(), null, game.getCountryCode());
				new ProfileDialog(game, p, game.skin.getDrawable("POP_WHITE"))
						.show(game.stage);
			}
		});
		addActor(playerCard);
		game.loadPlayerSprite(new SpriteCallback() {

			@Override
			public void onSpriteReady(Sprite sprite) {
				playerCard.setBackgroundSprite(sprite);
			}
		});
		Label vs = new Label("VS", new Label.LabelStyle(game.font95Alt,
				Color.valueOf("ff4444")));
		vs.setPosition((1280 - vs.getWidth()) / 2, 359);
		addActor(vs);
		opponentCard = new AnimatedImage();
		opponentCard.setDrawables(null, game.skin.getDrawable("USER"),
				game.skin.getDrawable("USER"), game.skin.getDrawable("USER1"));
		opponentCard.setPosition(900, 339);
		// The opponent card keeps animating through the character textures until the fetch
		// callback asks it to stop.
		opponentCard.startAnimation(game.characterTextures, 30);
		addActor(opponentCard);
		opponentCard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				if (challenger != null) {
					new ProfileDialog(game, challenger, game.skin
							.getDrawable("POP_WHITE")).show(game.stage);
				} else {
					game.showToast("unable to show details, challenger user is null");
				}
			}
		});

		continueButton = new Button(game.skin.getDrawable("CONTINUE-AS-GUEST"));
		continueButton.setPosition(415, 70);
		continueButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				// The button is hidden while waiting, but this check still guards against a click
				// before the opponent has been fetched.
				if (challenger != null) {
					dismiss();
					if (readyCallback == null) {
						StageScreen screen = new StageScreen(game, true);
						// The status is switched to "playing" before the challenge is given to the
						// new screen.
						challenge.status = "playing";
						screen.setChallenge(challenge, challenger);
						game.setScreen(screen);
					} else {
						readyCallback.onChallenge(challenge, challenger);
					}
				} else {
					game.showToast("please wait for opponent");
				}
			}
		});
		addActor(continueButton);
		if (!game.isLoggedIn()) {
			// Guest layout: continue moves right to x 700 so the login button fits at x 124.
			continueButton.setPosition(700, 70);
			loginButton = new Button(game.skin.getDrawable("LOGIN-FB"));
			loginButton.setPosition(124, 70);
			loginButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					// The dialog is closed before the login flow starts; whatever the flow does
					// next runs without it.
					dismiss();
					game.logEvent("Challenge_Finder_Dialog",
							"trying to login to facebook.");
					game.loginThen(new ActionCallback() {
						@Override
						public void run() {
							// With no pending banner the stage is cleared and AfterLoginDialog
							// shown at once; otherwise the banner is shown first and the same
							// steps run when it is dismissed.
							if (game.pendingBanner == null) {
                                game.stage.clear();
								new AfterLoginDialog(game, null).show(game.stage);
                            } else {
								final DismissCallback callback = new DismissCallback() {
									@Override
									public void onDismiss() {
										game.stage.clear();
										new AfterLoginDialog(game, null)
												.show(game.stage);
									}
								};
								game.showChallengeBanner(
										game.pendingBanner.type,
										game.pendingBanner.name,
										game.pendingBanner.stars, callback);
							}
						}
					});
				}
			});
			addActor(loginButton);
		}

		Button cross = new Button(game.skin.getDrawable("crossss"));
		cross.setPosition(1156, 686);
		cross.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				dismiss();
				// Closing also sends a StageScreen back to the menu when this dialog was opened
				// over one.
				if (game.getScreen() instanceof StageScreen) {
					((StageScreen) game.getScreen()).returnToMenu();
				}
			}
		});
		addActor(cross);
		starIcon = game.skin.getDrawable("STAR");
	}

	public ChallengeCreateScreen(MainGame game, ChallengeCallback callback) {
		// Builds the full dialog first, then stores the callback that continue will use in place
		// of opening a StageScreen.
		this(game);
		this.readyCallback = callback;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismissal, including those from the continue, login and close buttons.
		SoundManager.stopRollingSound();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		starIcon.draw(batch, 337, 511 + getY(), 83, 80);
		// The shared font is scaled to 0.8 only for the level number and reset to 1 afterwards;
		// the GlyphLayout is measured at the scaled size, so x = 380 - width / 2 centers the text
		// on x 380.
		font.getData().setScale(0.8f);
		font.draw(batch, "" + game.getLevel(), 380
				- new GlyphLayout(font, "" + game.getLevel()).width / 2, 560
				+ getY());
		font.getData().setScale(1f);
		// Re-read every frame, so a name change shows without reopening the dialog.
		playerName = game.getPlayerName();
		// only the first word of the name is drawn, horizontal space is limited.
		game.font50.draw(
				batch,
				playerName.split(" ")[0],
				270 - new GlyphLayout(game.font50, playerName.split(" ")[0]).width / 2,
				287 + getY());
		// Opponent details need at least 2000 ms since show, a fetched challenger and a stopped
		// card animation; missing any one draws the waiting text instead.
		if (System.currentTimeMillis() - startTime >= DELAY_MS
				&& challenger != null && !opponentCard.isAnimating()) {
			starIcon.draw(batch, 1075, 511 + getY(), 83, 80);
			font.getData().setScale(0.8f);
			// Level is derived from the challenger's xp and centered on x 1116 at 0.8 scale, as
			// for the player's level.
			font.draw(
					batch,
					"" + GameSettings.levelFor(challenger.xp),
					1116
							- new GlyphLayout(font,
									""
											+ GameSettings
													.levelFor(challenger.xp)).width / 2,
					560 + getY());
			font.getData().setScale(1f);
			// Name, death and stage lines are each centered on x 1012, stacked at y 335, 287 and
			// 241 above the dialog's own y.
			game.font50.draw(
					batch,
					challenger.name.split(" ")[0],
					1012
							- new GlyphLayout(game.font50,
									challenger.name.split(" ")[0]).width
							/ 2, 335 + getY());
			game.font50.draw(
					batch,
					"DEATH - " + challenge.death,
					1012
							- new GlyphLayout(game.font50,
									"DEATH - " + challenge.death).width
							/ 2, 287 + getY());
			game.font50.draw(
					batch,
					"STAGE - " + challenge.stage,
					1012
							- new GlyphLayout(game.font50,
									"STAGE - " + challenge.stage).width / 2,
					241 + getY());
		} else {
			game.drawLabel(batch, 962, 400, "");
			// Waiting text is drawn at half scale, centered on x 1012 at y 300 + getY(), then the
			// scale is restored.
			game.font50.getData().setScale(0.5f);
			game.font50.draw(
					batch,
					"waiting for opponent",
					1012
							- new GlyphLayout(game.font50, "waiting for opponent").width
							/ 2, 400 + getY() - 100);
			game.font50.getData().setScale(1f);
		}
	}

	@Override
	public PopupDialog show(Stage stage) {
		// State is reset before the dialog is shown, so the first frame already draws the waiting
		// state.
		waitForOpponent();
		return super.show(stage);
	}

	private void waitForOpponent() {
		startTime = System.currentTimeMillis();
		// The previous opponent is dropped, so nothing of it shows until the new one arrives.
		challenger = null;
		// The card's user object is cleared with the challenger so neither keeps the old opponent.
		opponentCard.setUserObject(null);
		continueButton.setVisible(false);
		if (loginButton != null) {
			loginButton.setVisible(false);
		}
		// The callback sets challenge and challenger together, which lets the rest of the class
		// treat a non-null challenger as meaning both are present.
		game.fetchOpponent(new ChallengeCallback() {
			@Override
			public void onChallenge(Challenge state, PlayerProfile challenger) {
				challenge = state;
				opponentCard.setUserObject(challenger);
				ChallengeCreateScreen.this.challenger = challenger;
				// Stopping the animation is the last display condition in draw; details appear
				// once the card reports it is no longer animating.
				opponentCard.requestStop(false);
				continueButton.setVisible(true);
				if (loginButton != null) {
					loginButton.setVisible(true);
				}
			}
		});
	}

	@Override
	public PopupDialog show(Stage stage, Action action) {
		// Same reset as the plain show, for the overload that runs an action.
		waitForOpponent();
		return super.show(stage, action);
	}

}
