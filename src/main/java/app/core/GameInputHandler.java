/*
 * Sits after the stage in the input chain and passes each event to the current screen, but only
 * when that screen is a GameScreen. With any other screen every event goes unhandled. Touch
 * positions share one reused vector, so each result is used before the next conversion.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;

/**
 * Gives the current GameScreen the keys and touches the stage did not handle, touches turned into
 * the 1280x768 world (y up); Back and Escape go to the screen's onBackPressed.
 */
public class GameInputHandler extends InputAdapter {
	private MainGame game;
	private Vector3 point = new Vector3();

	public GameInputHandler(MainGame game) {
		this.game = game;
		// Catches Android's Back key so it reaches keyUp instead of leaving the app.
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	private GameScreen screen() {
		return game.getScreen() instanceof GameScreen ? (GameScreen) game.getScreen() : null;
	}

	private Vector3 toWorld(int screenX, int screenY) {
		// unproject turns the touch into world units with y pointing up, and returns the same
		// reused point.
		return game.worldCamera.unproject(point.set(screenX, screenY, 0));
	}

	@Override
	public boolean keyUp(int keycode) {
		GameScreen screen = screen();
		if (screen == null) {
			return false;
		}
		// Back and Escape are always consumed here; the screen's own keyUp never sees them.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			screen.onBackPressed();
			return true;
		}
		return screen.keyUp(keycode);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		GameScreen screen = screen();
		Vector3 p = toWorld(screenX, screenY);
		// World coordinates are cut to whole numbers, so 12.9 becomes 12.
		return screen != null && screen.touchDown((int) p.x, (int) p.y, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		GameScreen screen = screen();
		Vector3 p = toWorld(screenX, screenY);
		return screen != null && screen.touchUp((int) p.x, (int) p.y, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		GameScreen screen = screen();
		Vector3 p = toWorld(screenX, screenY);
		return screen != null && screen.touchDragged((int) p.x, (int) p.y, pointer);
	}
}
