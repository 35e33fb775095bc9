package app.core;

import com.badlogic.gdx.graphics.g2d.Sprite;

/** Receives a loaded picture, or null when there is none. */
public interface SpriteCallback {
	/**
	 * AppUtils.loadSprite calls this on the GL thread.
	 */
	void onSpriteReady(Sprite sprite);
}
