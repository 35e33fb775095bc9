package app.core;

import com.badlogic.gdx.Screen;

/**
 * A screen that gets the touches and keys the stage did not handle, in the 1280x768 world, and
 * the Back key through resetState.
 */
public interface GameScreen extends Screen {
	boolean keyUp(int keycode);
	boolean touchDown(int x, int y, int pointer, int button);
	boolean touchUp(int x, int y, int pointer, int button);
	boolean touchDragged(int x, int y, int pointer);
	void resetState();
}
