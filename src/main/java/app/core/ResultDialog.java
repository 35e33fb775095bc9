/*
 * Builds the end-of-match popup for a challenge: a full-screen backdrop, the player's and
 * opponent's profile cards, drawn scores and levels, and the follow-up buttons. The constructor
 * loads sprites and buttons first, then runs the win bookkeeping at once, so a WON dialog reports
 * and updates the challenge as soon as it is created, before show is called. Opponents with a null
 * id get a simple NEXT or TRY-AGAIN layout, with SKIP added only for "Jeff". Other opponents go
 * through showOutcomeButtons, which picks buttons by login state, replay count and ad
 * availability. Button handlers update the challenge and stats through owner.context, then dismiss
 * the dialog or change screens.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ResultDialog extends PopupDialog {
	/**
	 * Source of everything the dialog touches beyond its own actors: fonts, skin, stage and the
	 * reporting and XP services, all reached through owner.context.
	 */
	private GameController					owner;
	/**
	 * Chooses the heading, the sound in show, the buttons and whether reportWin changes anything.
	 */
	private Outcome							outcome;
	/**
	 * Challenge record whose challenger, id, stage and death values are shown and reported;
	 * reportWin mutates it on a win.
	 */
	private Challenge						match;
	private PlayerProfile					opponent;
	/**
	 * Player's own numbers from the finished run, drawn on the left half by drawScores.
	 */
	private int								playerStage;
	private int								playerDeaths;

	private String							playerName;
	private Sprite							starSprite;
	private Sprite							levelSprite;
	private Sprite							deathIcon;
	private Image							facebookButton;
	private Image							retryButton;
	private Image							backButton;
	private Image							newChallengeButton;

	private Image							postButton;
	private Image							backgroundImage;

	private Color							tintColor	= Color.WHITE;
	protected Vector3						tempVector = new Vector3();
	private AnimatedImage					opponentCard;

	public enum Outcome {
		LOSE, WON
	}

	/**
	 * Field assignment must come before createButtons and reportWin, because both read owner,
	 * outcome, match and opponent.
	 */
	public ResultDialog(GameController owner, Outcome outcome, Challenge match, PlayerProfile opponent, int playerStage, int playerDeaths) {
		super(owner.context.fontBold30, owner.context.fontBold30.getColor());
		this.owner = owner;
		this.outcome = outcome;
		this.match = match;
		this.opponent = opponent;
		this.playerStage = playerStage;
		this.playerDeaths = playerDeaths;

		// Sprites and button Images must exist before showOutcomeButtons adds them and before the
		// first draw uses them.
		createButtons();
		// Because this runs in the constructor, every ResultDialog built with WON reports the win
		// once, whether or not it is later shown.
		reportWin();
		// Cached so drawScores can print the first word of the name each frame without calling
		// back into the context.
		playerName = owner.context.getPlayerName();

		backgroundImage = new Image(owner.context.skin.getDrawable("POP_WHITE"));
		backgroundImage.setSize(1280f, 768f);
		// A 1280x768 image centred on (640, 384) lands at (640 - 640, 384 - 384) = (0, 0), so it
		// covers the whole view.
		backgroundImage.setPosition(640f - backgroundImage.getWidth() / 2f, 384f - backgroundImage.getHeight() / 2f);
		final AnimatedImage playerCard = new AnimatedImage();
		playerCard.setDrawables(null, owner.context.skin.getDrawable("USER_white1"), owner.context.skin.getDrawable("USER_white1"), owner.context.skin.getDrawable("USER_white"));
		playerCard.setPosition(162, 339);
		addActor(playerCard);

		// The player card gets its click listener only after the sprite callback fires, so taps
		// before then open nothing.
		owner.context.loadPlayerSprite(new SpriteCallback() {

			@Override
			public void onSpriteReady(Sprite sprite) {
				playerCard.setBackgroundSprite(sprite);
				playerCard.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						event.handle();
						SoundManager.playClick();
						final MainGame mainGame = owner.context;
						// The profile is rebuilt from the context's current counters on each
						// click, with null in the sprite slot, so it shows the latest stats.
						final PlayerProfile player = new PlayerProfile(mainGame.getPlayerId(), mainGame.getPlayerName(), mainGame.getFacebookId(), mainGame.getWinCount(), mainGame.getLoseCount(),
								mainGame.getHighestStage(), mainGame.getDeathHighestStage(), mainGame.getExactXp(), null, mainGame.getCountryCode());
						new ProfileDialog(owner.context, player, owner.context.skin.getDrawable("POP")).show(owner.context.stage);
				
					}
				});
			}
		});

		opponentCard = new AnimatedImage();
		opponentCard.setDrawables(null, owner.context.skin.getDrawable("USER_white1"), owner.context.skin.getDrawable("USER_white1"), owner.context.skin.getDrawable("USER_white"));
		opponentCard.setPosition(900, 339);
		addActor(opponentCard);
		// The card carries the opponent profile as user data so code holding only the actor can
		// reach it.
		opponentCard.setUserObject(opponent);
		opponentCard.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				if (opponent != null) {
					new ProfileDialog(owner.context, opponent, owner.context.skin.getDrawable("POP")).show(owner.context.stage);
				}
				else {
					System.out.println("unable to show details, challenger user is null");
				}
			}
		});

		// A null id marks the built-in opponents, which are answered with local-only buttons
		// instead of the online result flow.
		if (opponent.id == null) {
			if (outcome == Outcome.WON) {
				final Image acceptButton = new Image(owner.context.skin.getDrawable("NEXT"));
				// Centred horizontally: x = (1280 - width) / 2, for example 540 for a 200-wide
				// image.
				acceptButton.setPosition((1280f - acceptButton.getWidth()) / 2, 60);
				addActor(acceptButton);
				acceptButton.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						event.handle();
						SoundManager.playClick();
						goToGameScreen();
					}
				});
			}
			else {
				final Image tryAgainButton = new Image(owner.context.skin.getDrawable("TRY-AGAIN"));
				tryAgainButton.setPosition((1280f - tryAgainButton.getWidth()) / 2, 60);
				addActor(tryAgainButton);
				tryAgainButton.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						event.handle();
						SoundManager.playClick();
						// The stage is cleared before onLevelLost so this popup's actors don't
						// stay over the replayed level.
						owner.context.stage.clear();
						owner.onLevelLost();
					}
				});
				if (opponent != null && opponent.id == null) {
					// Only against "Jeff" a SKIP button is offered; TRY-AGAIN is then moved so its
					// right edge sits at 590 while SKIP starts at 690, leaving a 100-pixel gap.
					if (opponent.name.equals("Jeff")) {
						final Image skipButton = new Image(owner.context.skin.getDrawable("SKIP"));
						skipButton.setPosition(690, 60);
						addActor(skipButton);

						skipButton.addListener(new ClickListener() {

							@Override
							public void clicked(InputEvent event, float x, float y) {
								event.handle();
								SoundManager.playClick();
								goToGameScreen();
							}
						});
						tryAgainButton.setPosition(590 - tryAgainButton.getWidth(), 60);
					}
				}
			}
		}
		else {
			// Real opponents (non-null id) get the full online button set.
			showOutcomeButtons(outcome);
		}

	}

	/**
	 * Leaves the result screen for an IntroScreen; the stage is cleared and the controller
	 * disposed only after the new screen is set.
	 */
	protected void goToGameScreen() {
		// after the built-in opponent Emma, set up a match against Jeff
		if (opponent.name.equals("Emma")) {
			final Challenge challenge = new Challenge(null, null, null, 4, 24, 0, 0, "playing");
			final PlayerProfile profile = new PlayerProfile(null, "Jeff", null, 80, 70, 12, 200, 832, GameSettings.findSprite(owner.context.skin, "MAN"), "UK");
			owner.context.setScreen(new IntroScreen(owner.context, profile, challenge));
			owner.context.stage.clear();
			owner.dispose();
		}
		else {
			owner.context.setScreen(new IntroScreen(owner.context, null, null));
			owner.context.stage.clear();
			owner.dispose();
		}
	}

	/**
	 * Both outcomes share one case; the switch ends with the back button, which is added in every
	 * case.
	 */
	private void showOutcomeButtons(Outcome outcome) {
		switch (outcome) {
		case LOSE:
		case WON:
			System.out.println("have retry limit " + owner.replayCount);
			if (owner.context.isLoggedIn()) {
				if (outcome == Outcome.LOSE || outcome == Outcome.WON) {

					// With replays left, a loss shows RETRY on the left and POST on the right
					// instead of settling the challenge now.
					if (outcome == Outcome.LOSE && owner.replayCount > 0) {
						retryButton.setPosition(164.2f, 125.8f);
						postButton.setPosition(800, 125.8f);
						addActor(retryButton);
						addActor(postButton);
					}
					else {
						// No replays left (or a win): a loss is reported and broadcast to the
						// challenger here, mirroring what reportWin does for a win.
						if (outcome == Outcome.LOSE) {
							String defaultGameMessage = owner.context.isLoggedIn() ? " lose your challenge!" : " lose your highest score!";
							owner.context.reportResult(match.challenger, owner.context.getPlayerName() + defaultGameMessage, match.id, "com.pelrezo.action.CHALLENGE");
							owner.context.broadcastMessage(owner.context.getPlayerName() + " lost challenge!", match.challenger);
						}
						// POST is centred alone: x = 640 - width / 2.
						postButton.setPosition(640 - postButton.getWidth() / 2, 125.8f);
						addActor(postButton);
					}
				}
			}
			else {
				// Logged-out players get the Facebook button in place of POST.
				addActor(facebookButton);
				if (outcome == Outcome.LOSE) {
					if (owner.context.isAdAvailable()) {
						// When an ad can pay for a retry, NEW-CHALLENGE drops to the bottom centre
						// so RETRY can keep its default spot at (810.5, 165.8).
						newChallengeButton.setPosition(640 - newChallengeButton.getWidth() / 2, 27.5f);
						addActor(retryButton);
					}
				}
				addActor(newChallengeButton);
			}
			break;

		}
		addActor(backButton);
	}

	/**
	 * Only WON does anything: it reports the result, bumps losses, gives the player 40 XP
	 * against a real opponent (non-null id) and 10 XP to the challenger, then adds 5 to the country score.
	 */
	private void reportWin() {
		switch (outcome) {
		case LOSE:
			break;
		case WON:
			String msgCredit = owner.context.isLoggedIn() ? " won your challenge!" : " beat your highest score!";
			owner.context.reportResult(match.challenger, owner.context.getPlayerName() + msgCredit, match.id, "com.pelrezo.action.CHALLENGE");

			// The status becomes "post" in the same update as the counter, so the stored challenge
			// carries both changes.
			match.losses++;
			match.status = "post";
			owner.context.updateChallenge(match);
			owner.context.recordWin(owner.context.getPlayerId());
			// The 40 XP bonus applies only against a real opponent; the challenger's 10 XP is
			// given either way.
			if (opponent != null) {
				if (opponent.id != null) {
					owner.context.addExactXp(owner.context.getPlayerId(), 40);
				}
			}
			owner.context.addExactXp(match.challenger, 10);

			owner.context.broadcastMessage(owner.context.getPlayerName() + " won challenge!", match.challenger);
			owner.context.addCountryScore(5);
			break;
		}

	}

	/**
	 * Draws the outcome heading, then the player's numbers on the left and the match's numbers on
	 * the right, using the same sprites mirrored.
	 */
	public void drawScores(Batch batch) {

		if (outcome == Outcome.LOSE) {
			owner.context.font95Alt.setColor(Color.valueOf("ff4444"));
			// Heading is centred on x = 640 by subtracting half its measured width; the font
			// colour is reset to white afterwards because the font is shared.
			owner.context.font95Alt.draw(batch, "SORRY YOU LOSE", 640f - new GlyphLayout(owner.context.font95Alt, "SORRY YOU LOSE").width / 2, 720f);

			owner.context.font95Alt.draw(batch, "VS", 560f, 512);

			owner.context.font95Alt.setColor(Color.WHITE);
		}
		else if (outcome == Outcome.WON) {
			owner.context.font95Alt.setColor(Color.valueOf("0470bb"));
			owner.context.font95Alt.draw(batch, "CONGRATS YOU WON", 640f - new GlyphLayout(owner.context.font95Alt, "CONGRATS YOU WON").width / 2, 720f);
			owner.context.font95Alt.draw(batch, "VS", 560f, 512);

			owner.context.font95Alt.setColor(Color.WHITE);
		}
		else {

			owner.context.font95Alt.setColor(Color.valueOf("0476bb"));
			owner.context.font95Alt.draw(batch, "GAME DRAW", 640f - new GlyphLayout(owner.context.font95Alt, "GAME DRAW").width / 2, 720f);
			owner.context.font95Alt.draw(batch, "VS", 560f, 512);

			owner.context.font95Alt.setColor(Color.WHITE);
		}
		levelSprite.setPosition(340, 435);
		levelSprite.draw(batch);
		// Numbers on the left are right-aligned: a width-30 string ends at x = 480, starting at
		// 450.
		owner.context.font50Alt.draw(batch, playerDeaths + "", 480 - new GlyphLayout(owner.context.font50Alt, playerDeaths + "").width, 480);
		deathIcon.setPosition(320, 365);
		deathIcon.draw(batch);
		owner.context.font50Alt.draw(batch, playerStage + "", 500 - new GlyphLayout(owner.context.font50Alt, playerStage + "").width, 410);
		// Only the first space-separated word of each name is drawn, so "Ann Lee" shows as "Ann".
		owner.context.font50.draw(batch, playerName.split(" ")[0], 270.5f - new GlyphLayout(owner.context.font50Alt, playerName.split(" ")[0]).width / 2, 335);

		// The level sprite is mirrored for the opponent's side and flipped back right after, so
		// each frame starts from the unflipped state.
		levelSprite.flip(true, false);
		levelSprite.setPosition(770, 435);
		levelSprite.draw(batch);
		owner.context.font50Alt.draw(batch, match.death + "", 810f - new GlyphLayout(owner.context.font50Alt, match.death + "").width / 2, 480);
		levelSprite.flip(true, false);
		// The same flip pairing is used for the death icon: flipped here and restored at the end
		// of the method.
		deathIcon.flip(true, false);
		deathIcon.setPosition(744, 365);
		deathIcon.draw(batch);
		owner.context.font50Alt.draw(batch, match.stage + "", 790f - new GlyphLayout(owner.context.font50Alt, match.stage + "").width / 2, 410);
		owner.context.font50.draw(batch, opponent.name.split(" ")[0] + "", 1007.5f - new GlyphLayout(owner.context.font50Alt, opponent.name.split(" ")[0] + "").width / 2, 335);
		deathIcon.flip(true, false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Layering: backdrop first, then the drawn scores, then child actors such as cards and
		// buttons, and star levels on top.
		backgroundImage.draw(batch, parentAlpha);
		drawScores(batch);
		super.draw(batch, parentAlpha);
		drawStars(batch);

		// The overlay flag is cleared right after opening the dialog, so an AdIconDialog opens
		// once instead of every frame.
		if (owner.overlayVisible) {
			new AdIconDialog(owner.overlaySprite, owner.overlayText).show(owner.context.stage);
			owner.overlayVisible = false;
		}

	}

	/**
	 * Draws star badges with the player's level and, when there is an opponent, a level derived
	 * from the opponent's XP.
	 */
	private void drawStars(Batch batch) {
		// The shared font is scaled to 0.8 only for these badges and set back to 1.0 at the end,
		// or all later text would stay shrunk.
		owner.context.font50Alt.getData().setScale(0.8f);
		starSprite.setPosition(337, 523);
		starSprite.draw(batch);
		owner.context.font50Alt.draw(batch, owner.context.getLevel() + "", 378 - new GlyphLayout(owner.context.font50Alt, owner.context.getLevel() + "").width / 2, 572);
		starSprite.setPosition(1075, 523);
		starSprite.draw(batch);
		if (opponent != null) {
			owner.context.font50Alt.draw(batch, GameSettings.levelFor(opponent.xp) + "", 1116 - new GlyphLayout(owner.context.font50Alt, GameSettings.levelFor(opponent.xp) + "").width / 2, 572);
		}
		owner.context.font50Alt.getData().setScale(1.0f);
	}

	/**
	 * Loads the shared atlas sprites and builds every button once, each with a click listener;
	 * showOutcomeButtons may move them later.
	 */
	private void createButtons() {
		// The atlas must already be loaded in the GameSettings asset manager before this dialog is
		// built.
		final TextureAtlas atlas = GameSettings.getAssets().get("graphics/graphics.atlas", TextureAtlas.class);
		starSprite = GameSettings.createSprite(atlas, "STAR");

		levelSprite = GameSettings.createSprite(atlas, "LEVELSS");
		deathIcon = GameSettings.createSprite(atlas, "DEATHSSS");

		facebookButton = new Image(owner.context.skin.getDrawable("facebookKK"));
		retryButton = new Image(owner.context.skin.getDrawable("RETRY"));
		backButton = new Image(owner.context.skin.getDrawable("back"));
		newChallengeButton = new Image(owner.context.skin.getDrawable("NEW-CHALLENGE"));
		postButton = new Image(owner.context.skin.getDrawable("POSTT"));
		facebookButton.setPosition(164.2f, 165.8f);
		retryButton.setPosition(810.5f, 165.8f);
		postButton.setPosition(99.7f, 168.7f);
		newChallengeButton.setPosition(680, 168.7f);
		// Back sits 10 pixels from the left and its top edge 10 pixels below the 768-high view's
		// top (758 - height).
		backButton.setPosition(10, 758f - backButton.getHeight());

		facebookButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();

				onPlayFb();
			}
		});
		retryButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();

				onRetry();
			}
		});
		postButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();

				onRechallenge();
			}
		});
		newChallengeButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();

				onNewChallenge();
			}
		});
		backButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();

				onBackPressed();
			}
		});
	}

	@Override
	protected void onBackPressed() {
		// back is disabled against the built-in opponents
		if (opponent.id == null && (opponent.name.equals("Emma") || opponent.name.equals("Jeff"))) {
			return;
		}

		// The level is finished and the popup dismissed before the run is recorded.
		SoundManager.playClick();
		owner.finishLevel(false);
		dismiss();
		// The run is only recorded for matches still "playing" with no opponent id; the
		// flags are wins=1 and losses=0 on a win, and the reverse on a loss.
		if (match != null && match.id == null && match.status.equals("playing")) {
			owner.context.recordRun(match.challenger, owner.context.getPlayerId(), match.stage, match.death, outcome == Outcome.WON ? 1 : 0,
					outcome == Outcome.LOSE ? 1 : 0, "poke");
		}
		System.out.println("ResultDialog.onBackPressed()");
	}

	/**
	 * Restarts the level, paying with an interstitial ad when one is available; otherwise it
	 * spends a replay if any remain, or offers RetryDialog.
	 */
	private void onRetry() {
		SoundManager.playClick();
		System.out.println("is ads available : " + owner.context.isAdAvailable());

		if (owner.context.isAdAvailable()) {

			// The restart happens only in the ad's done callback, so the level doesn't reload
			// under the ad.
			owner.context.showInterstitial(new AdCallback() {

				@Override
				public void done() {
					dismiss();
					owner.context.stage.clear();
					owner.onLevelLost();
					System.out.println("ResultScreen.onRetry().new OnAdFinished() {...}.done()");

				}
			});
		}
		else {
			if (owner.replayCount > 0) {
				dismiss();
				owner.context.stage.clear();
				owner.onLevelLost();
			}
			else {
				new RetryDialog(owner, match).show(owner.context.stage);
			}
		}
		System.out.println("ResultDialog.onRetry()");
	}

	private void onPlayFb() {
		SoundManager.playClick();

		owner.context.logEvent("Result_Dialog", "trying to login to facebook by clicking on play via Fb.");

		owner.context.loginThen(new ActionCallback() {

			@Override
			public void run() {
				dismiss();
				owner.context.stage.clear();
				// The pending action is set before finishLevel so it is already in place when the
				// level ends.
				owner.context.pendingAction = "com.pelrezo.action.FRIENDS";
				owner.finishLevel(false);
			}
		});

		System.out.println("ResultDialog.onPlayFb()");
	}

	/**
	 * After login, turns the finished challenge back into one being created and, for a loss,
	 * settles the stats that reportWin left alone.
	 */
	private void onRechallenge() {
		SoundManager.playClick();
		owner.context.loginThen(new ActionCallback() {

			@Override
			public void run() {
				if (outcome == Outcome.LOSE) {
					owner.challenge.status = "creating";
					// A loss mirrors reportWin with the roles swapped: the challenger gets 40 XP
					// and the player 10, and the country score rises by 3 here instead of 5.
					owner.challenge.wins++;
					owner.context.recordLoss(owner.context.getPlayerId());
					owner.context.recordWin(match.challenger);
					owner.context.updateChallenge(owner.challenge);
					owner.context.addExactXp(owner.context.getPlayerId(), 10);
					owner.context.addExactXp(match.challenger, 40);
					owner.context.addCountryScore(3);

				}
				else if (outcome == Outcome.WON) {
					owner.challenge.status = "creating";
					owner.context.updateChallenge(owner.challenge);
				}
				owner.onLevelWon();

				dismiss();
			}

		});
		System.out.println("ResultDialog.onRechallenge()");
	}

	private void onNewChallenge() {
		SoundManager.playClick();
		owner.startNewChallenge();

		dismiss();

		System.out.println("ResultDialog.onNewChallenge()");
	}

	/**
	 * Game music pauses and the outcome jingle plays before the popup is added to the stage.
	 */
	@Override
	public PopupDialog show(Stage stage) {

		SoundManager.pauseGameplayMusic();
		if (outcome == Outcome.LOSE) {
			SoundManager.playLose();

		}
		else {
			SoundManager.playWon();
		}

		return super.show(stage);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
