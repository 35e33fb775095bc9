/*
 * Intro screen whose dialog text, typing speed, avatar, voice-over and hero badges depend on the
 * profile passed in: none, or one of two names checked by equality. The constructor lays
 * everything out once, and render draws it each frame, adding the play button only once the dialog
 * has finished typing. A touch while typing shows the full text and stops the voice-over. A touch
 * on the play button after that starts a StageScreen bound to the challenge for a named player, or
 * saves first-run prefs and opens HomeScreen when there is no profile.
 */
package app.core;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class IntroScreen implements GameScreen {

	private MainGame game;
	private PlayerProfile player;
	private Challenge challenge;

	private DialogBox dialog;
	private Sprite avatar;
	private Sprite titleSprite;
	private Sprite playButton;
	private HeroBadge hero;
	private HeroBadge bonusHero;

	public IntroScreen(MainGame game, PlayerProfile profile, Challenge challenge) {
		this.game = game;
		this.player = profile;
		this.challenge = challenge;

		dialog = new DialogBox();
		// A null profile gets the first-run message. A profile with any other name leaves the text
		// unset and the avatar null.
		if (player == null) {
			dialog.setText("Congratulations! You are now ready to play Can you Survive. Login with Facebook to compete with millions of players all over the world, from various countries. Your winning experience will be added to your country, making its rank increase. Invite all your friends to get your country's Rank as number 1.");
			dialog.setTypingSpeed(66);
		} else if (player.name.equals("Emma")) {
			dialog.setText("Hi, I'm Emma from the United States. I died 9 times while completing level 2. In order to compete with my score, tap on the screen by making the box jump across the obstacles.");
			avatar = GameSettings.findSprite(game.skin, "woman");
			dialog.setTypingSpeed(66);
		} else if (player.name.equals("Jeff")) {
			dialog.setText("Hi. I am Jeff from the United Kingdom. I died 24 times while completing level 4. To compete with my score, jump across the obsticles just like you did before.");
			avatar = GameSettings.findSprite(game.skin, "man");
			dialog.setTypingSpeed(80);
		}

		// Named players get a narrower dialog that starts further right, at x 320, which leaves
		// room for the avatar placed at x 200.
		if (player != null) {
			dialog.setPosition(320, 580);
			dialog.setWrap(true, 900);
		} else {
			dialog.setPosition(200, 580);
			dialog.setWrap(true, 960);
		}
		dialog.setFont(game.fontBold24, Color.BLACK);

		titleSprite = GameSettings.findSprite(game.skin, "can-you-survive");
		// An x of 640 minus half the width centres the sprite on x 640, and 720 minus the height
		// puts its top edge at y 720.
		titleSprite.setPosition(640f - titleSprite.getWidth() / 2f, 720f - titleSprite.getHeight());

		playButton = GameSettings.findSprite(game.skin, "playp");
		playButton.setPosition(640f - playButton.getWidth() / 2f, 60);

		// Only the second checked name gets the American Hero badge; every other case, including
		// no profile, gets Cute Monster.
		if (player != null && player.name.equals("Jeff"))
			hero = new HeroBadge(game, "American Hero");
		else
			hero = new HeroBadge(game, "Cute Monster");
		hero.setText("Hi");
		hero.setPosition(640f, 180);

		// With no profile, the main badge moves to x 320 and a second badge sits at x 960, both at
		// y 60.
		if (player == null) {			
			hero.setPosition(320f , 60);			
			bonusHero = new HeroBadge(game, "American Hero");
			bonusHero.setText("Hi");
			bonusHero.setPosition(960f, 60);			
		}

		if (avatar != null)
			avatar.setPosition(200, 490);
	}

	@Override
	public void show() {
		if (player == null) {
			SoundManager.playSpooly();
		} else if (player.name.equals("Emma")) {
			SoundManager.playEmma();
		} else if (player.name.equals("Jeff")) {
			SoundManager.playJeff();
		}
	}

	@Override
	public void render(float delta) {
		titleSprite.draw(game.batch);
		if (avatar != null)
			avatar.draw(game.batch);
		dialog.draw(game.batch);		
		hero.draw(game.batch);
		// bonusHero exists only when player is null, so this draw needs the same check.
		if (player == null)
			bonusHero.draw(game.batch);
		// touchUp makes the same check, so the button cannot be pressed while it is still hidden.
		if (dialog.isFinished()) {
			playButton.draw(game.batch);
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

	}

	@Override
	public boolean keyUp(int keycode) {
		// R replays the dialog and its voice-over
		if (keycode == Keys.R) {
			dialog.restart();

			if (player == null) {
				SoundManager.playSpooly();
			} else if (player.name.equals("Emma")) {
				SoundManager.playEmma();
			} else if (player.name.equals("Jeff")) {
				SoundManager.playJeff();
			}

		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		// The touch point is tested against the sprite's bounding box as received. Any touch while
		// typing goes to the skip branch below instead.
		if (dialog.isFinished() && playButton.getBoundingRectangle().contains(x, y)) {
			SoundManager.playClick();
			if (player != null) {
				StageScreen screen = new StageScreen(game, false);
				screen.setChallenge(challenge, player);
				game.setScreen(screen);
			} else {
				// On first run, clears the first-time flag and adds 40 to the stored xp (for
				// example 100 becomes 140), then flushes so the change is persisted.
				GameSettings.prefs.putBoolean(PrefKeys.isFirstTimeKey, false);
				GameSettings.prefs.putInteger(PrefKeys.exactXpKey, GameSettings.prefs.getInteger(PrefKeys.exactXpKey) + 40);
				GameSettings.prefs.flush();
				// Reports the level derived from the xp just written, so it must come after the
				// prefs are saved, and on HomeScreen, the only screen that shows the banner.
				game.setScreen(new HomeScreen(game));
				game.showChallengeBanner(0, null, GameSettings.levelFor(GameSettings.prefs.getInteger(PrefKeys.exactXpKey)), null);
			}
			
			// Stops whichever voice-over show started, after the new screen has been set.
			if (player == null) {
				SoundManager.stopSpooly();
			} else if (player.name.equals("Emma")) {
				SoundManager.stopEmma();
			} else if (player.name.equals("Jeff")) {
				SoundManager.stopJeff();
			}
		} else if (!dialog.isFinished()) {
			// Skips the typing and silences the voice-over, so the next tap can reach the play
			// button.
			dialog.showAll();

			if (player == null) {
				SoundManager.stopSpooly();
			} else if (player.name.equals("Emma")) {
				SoundManager.stopEmma();
			} else if (player.name.equals("Jeff")) {
				SoundManager.stopJeff();
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

}
