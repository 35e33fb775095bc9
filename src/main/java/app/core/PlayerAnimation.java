/*
 * Cuts two sprite sheets, one facing right and one facing left, into nine-frame strips of
 * 170-pixel cells and picks the frame to show from accumulated frame time. Both getters add the
 * graphics delta to the same elapsedTime, so calling both in one render advances the animation
 * twice as fast. Only the START_RUNNING state yields a frame. Any other state returns null, which
 * draw skips. dispose releases both sheet textures.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class PlayerAnimation {

	private static final int FRAME_COLS = 9;
	private static final int FRAME_ROWS = 1;

	private Vector2 position = new Vector2();
	private TextureRegion[] rightFrames;
	private TextureRegion[] leftFrames;
	private float frameDuration;
	private float elapsedTime;

	private PlayerState state;
	private Texture textureRight, textureLeft;

	public PlayerAnimation() {

		// Load the sprite sheet as a Texture
		textureRight = new Texture(Gdx.files.internal("graphics/perso.png"));
		textureLeft = new Texture(Gdx.files.internal("graphics/perso_left.png"));


		TextureRegion[][] tmpRight = TextureRegion.split(textureRight,
				170, 170);

		TextureRegion[][] tmpLeft = TextureRegion.split(textureLeft,
				170, 170);
		// Row-major copy of a 1x9 grid, so each sheet needs at least nine cells in its first row
		// or the copy runs out of bounds.
		rightFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
		leftFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
		int index = 0;
		for (int i = 0; i < FRAME_ROWS; i++) {
			for (int j = 0; j < FRAME_COLS; j++) {
				rightFrames[index] = tmpRight[i][j];
				leftFrames[index++] = tmpLeft[i][j];
			}
		}
		System.out.println(index);

		frameDuration = 0.05f;


		setPosition(50, 50);

		state = PlayerState.START_RUNNING;
	}

	private void setPosition(int x, int y) {
		position.set(x, y);
	}

	/**
	 * Always draws the right-facing strip at the fixed position (50, 50).
	 */
	public void draw(Batch spriteBatch) {
		TextureRegion frame = getRightFrame();
		if (frame != null) {
			spriteBatch.draw(frame, position.x, position.y);
		}
	}

	public TextureRegion getRightFrame() {
		elapsedTime += Gdx.graphics.getDeltaTime();

		TextureRegion frame = null;

		// Frames change 20 times a second and loop over all nine. For example, 0.52 seconds of
		// elapsed time gives frame number 10, which wraps to frame 1.
		int frameNumber = (int) (elapsedTime / frameDuration);
		switch (state) {

			case START_RUNNING:
				frame = rightFrames[frameNumber % (FRAME_COLS * FRAME_ROWS)];
				break;

		}
		return frame;
	}

	public TextureRegion getLeftFrame() {
		elapsedTime += Gdx.graphics.getDeltaTime();

		TextureRegion frame = null;

		int frameNumber = (int) (elapsedTime / frameDuration);
		switch (state) {

			case START_RUNNING:
				frame = leftFrames[frameNumber % (FRAME_COLS * FRAME_ROWS)];
				break;

		}
		return frame;
	}

	public void dispose() {
		textureRight.dispose();
		textureLeft.dispose();
	}

	enum PlayerState {
		STOP, START_RUNNING, RUNNING, STOP_RUNNING, JUMP
	}
}
