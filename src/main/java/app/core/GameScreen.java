package app.core;

import com.badlogic.gdx.Screen;

/**
 * A screen that gets the touches and keys the stage did not handle, in the 1280x768 world, and
 * the Back key through onBackPressed. What a screen does not handle does nothing.
 */
public interface GameScreen extends Screen {
	/**
	 * Returning false leaves the key unhandled, so a screen overrides only the input it uses.
	 */
	default boolean keyUp(int keycode) {
		return false;
	}

	default boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	default boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	default boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	/**
	 * There is no default here, so every screen must say what Back does.
	 */
	void onBackPressed();

	@Override
	default void show() {
	}

	@Override
	default void resize(int width, int height) {
	}

	@Override
	default void pause() {
	}

	@Override
	default void resume() {
	}

	@Override
	default void hide() {
	}

	@Override
	default void dispose() {
	}
}
