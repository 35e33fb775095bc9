package app.core;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * The end of a run through all 20 stages: the surrender dialog offers to challenge friends or
 * share the result, and a tap or Back returns home.
 */
public class SurvivalEndScreen implements GameScreen {
	private MainGame game;
	private int deaths;

	/**
	 * challenge and opponent are accepted but not kept.
	 */
	public SurvivalEndScreen(MainGame game, int deaths, Challenge challenge, PlayerProfile opponent) {
		this.game = game;
		this.deaths = deaths;
	}

	@Override
	public void show() {
		game.stage.clear();
		game.showSurrenderDialog(game.getMaxLevels(), deaths);
	}

	@Override
	public void render(float delta) {
		// The text and its layout are rebuilt on every frame.
		String text = "YOU SURVIVED " + game.getMaxLevels() + " LEVELS WITH " + deaths + " DEATHS";
		GlyphLayout layout = new GlyphLayout(game.font75, text);
		// Centres the text on x = 640. Example: a width of 300 starts drawing at 490.
		game.font75.draw(game.batch, text, 640 - layout.width / 2, 420);
	}

	@Override
	public void onBackPressed() {
		game.stage.clear();
		game.setScreen(new HomeScreen(game));
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Any touch ends the screen the same way Back does.
		onBackPressed();
		return true;
	}
}
