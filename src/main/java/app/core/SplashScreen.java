package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Waits for the asset manager, then builds the skins, fonts, sounds and overlay and opens the
 * first screen: Emma's tutorial challenge on the first run, the home screen after that.
 */
public class SplashScreen implements GameScreen {
	private MainGame game;

	public SplashScreen(MainGame game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		// update() loads a little on each frame. Until it reports done, this frame builds nothing.
		if (!GameSettings.getAssets().update()) {
			return;
		}
		// This runs only after update() returns true, so the atlas is already loaded.
		game.skin = new Skin(GameSettings.getAssets().get("graphics/graphics.atlas", TextureAtlas.class));
		game.uiSkin = new Skin(new TextureAtlas(Gdx.files.internal("graphics/flags.atlas")));
		game.loadAssets();
		game.loadCharacterAtlas();
		// Comes after loadAssets and the skin, because it takes fontBold30 and the skin's
		// red-strip drawable.
		game.overlay = new Overlay(game.fontBold30, game.skin.getDrawable("red-strip"));
		// If the first-run key is missing, this counts as the first run.
		if (GameSettings.prefs.getBoolean(PrefKeys.isFirstTimeKey, true)) {
			PlayerProfile emma = new PlayerProfile(null, "Emma", null, 50, 40, 8, 120, 520,
					GameSettings.findSprite(game.skin, "woman"), "US");
			game.setScreen(new IntroScreen(game, emma, new Challenge(null, null, null, 2, 9, 0, 0, "playing")));
		} else {
			game.setScreen(new HomeScreen(game));
			game.checkChallenges();
		}
	}

	@Override
	public void onBackPressed() {
	}
}
