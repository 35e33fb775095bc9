/*
 * Draws a scene2d image that is either static or plays a vertical wipe through an array of
 * textures. When idle, draw shows an inset background under a border, else a sprite from a
 * PlayerProfile or Challenge user object, else the default drawable, and then the image itself
 * through super.draw. startAnimation seeds the frames and timers, and each draw then moves the
 * wipe, swapping frame pairs through setFrame. After five seconds, or after requestStop, the wipe
 * either ends at once or slows down to finish the current frame.
 */
package app.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class AnimatedImage extends Image {

	/**
	 * Time after startAnimation at which the stop phase begins, even if requestStop is never
	 * called.
	 */
	private static final long DISPLAY_DURATION_MS = 5000;

	private Texture currentFrame, nextFrame;
	private int frameIndex;
	//in pixels per draw, use small value for smooth animation
	private int frameSpeed;

	private Texture[] frames;
	private int revealOffset; //animation progress

	private boolean animating;
	private long startTime;

	private long lastFrameTime;
	private Drawable background;

	private Drawable borderDrawable;

	private boolean stopRequested;
	private boolean reverseOnFinish;

	private Rectangle bounds;

	public AnimatedImage() {

	}

	/**
	 * Must run before draw or getBounds, since it sets the default drawable used by the idle path
	 * and creates the reused bounds rectangle.
	 */
	public void setDrawables(Drawable background, Drawable image, Drawable borderDrawable, Drawable defaultBackground) {
		this.background = background;
		this.borderDrawable = borderDrawable;

		this.defaultDrawable = defaultBackground;
		setDrawable(image);
		setScaling(Scaling.stretch);
		setAlign(Align.center);
		setSize(getPrefWidth(), getPrefHeight());
		bounds = new Rectangle();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (animating) {
			drawAnimation(batch);
		} else {
			if (background != null) {
				// The background is inset by 4 pixels on each side so that the full-size border
				// drawn after it frames it.
				background.draw(batch, getX() + 4, getY() + 4, getWidth() - 8, getHeight() - 8);
				borderDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
			} else {
				// A user object of any other type draws nothing here, and only super.draw runs.
				if (getUserObject() != null) {
					if (getUserObject() instanceof PlayerProfile) {
						PlayerProfile profile = (PlayerProfile)getUserObject();
						if (profile.sprite != null) {
							profile.sprite.setPosition(getX() + 4, getY() + 4);
							profile.sprite.setSize(getWidth() - 8, getHeight() - 8);
							profile.sprite.draw(batch);
							borderDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
						} else {
							defaultDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
						}
					} else if (getUserObject() instanceof Challenge) {
						Challenge profile = (Challenge)getUserObject();
						if (profile.sprite != null) {
							profile.sprite.setPosition(getX() + 4, getY() + 4);
							profile.sprite.setSize(getWidth() - 8, getHeight() - 8);
							profile.sprite.draw(batch);
							borderDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
						} else {
							defaultDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
						}
					}
				} else {
					defaultDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
				}
			}

		}
		super.draw(batch, parentAlpha);
	}

	private void drawAnimation(Batch batch) {
		//draw the part of the current frame that is not yet covered
		batch.draw(currentFrame, getX(), getY() + revealOffset, getWidth(), getHeight() - revealOffset,
				0, revealOffset, currentFrame.getWidth(), currentFrame.getHeight() - revealOffset, false, false);

		//reveal(draw) part of the next frame
		batch.draw(nextFrame, getX(), getY(), getWidth(), revealOffset, 0, 0, nextFrame.getWidth(), revealOffset,
				false, false);

		if (stopRequested || System.currentTimeMillis() -  startTime >= DISPLAY_DURATION_MS) {
			if (reverseOnFinish) {
				// Slowing finish: a step is taken only after frameSpeed*2 milliseconds have
				// passed, and each step adds the current speed and then lowers it, down to a floor
				// of 1. From speed 5 the steps are 5, 4, 3, 2, then 1 until the next frame covers
				// the height, and the lowered speed stays until the next startAnimation.
				if (System.currentTimeMillis() - lastFrameTime >= frameSpeed * 2) {
					revealOffset += frameSpeed > 1 ? frameSpeed-- : frameSpeed;
					lastFrameTime = System.currentTimeMillis();
				}
				if (revealOffset >= getHeight()) {

					revealOffset = 0;
					animating = false;
					stopRequested = false;
					reverseOnFinish = false;
					SoundManager.stopRollingSound();
					SoundManager.playEnchant();

				}
			} else {
				// Without a slowing finish the animation ends at once, and revealOffset keeps its
				// value until startAnimation resets it.
				animating = false;
				stopRequested = false;
				reverseOnFinish = false;
				SoundManager.stopRollingSound();
				SoundManager.playEnchant();
			}
		} else {
			//update animation, if not at the end of current frame
			revealOffset += frameSpeed;

			// Once the next frame covers the whole area it becomes the current frame: the index
			// advances and the wipe restarts from zero.
			if (revealOffset >= getHeight()) {
				revealOffset = 0;
				setFrame(++frameIndex);
			}

		}
	}

	/**
	 * Wraps the index into the array and pairs it with the frame after it, looping back to the
	 * first one. With 3 frames, index 5 gives current frame 2 and next frame 0.
	 */
	private void setFrame(int index) {
		final int newIndex = index % frames.length;
		currentFrame = frames[newIndex];
		if (newIndex + 1 < frames.length) {
			nextFrame = frames[newIndex + 1];
		} else {
			nextFrame = frames[0];
		}
	}

	/**
	 * Only sets flags that drawAnimation reads, and startAnimation does not clear them, so a
	 * request made while idle takes effect on the next animation's first draw.
	 */
	public void requestStop(boolean reverseOnFinish) {
		stopRequested = true;
		this.reverseOnFinish = reverseOnFinish;
	}

	/**
	 * A null sprite clears the background so draw falls back to the user object or the default
	 * drawable. Otherwise the sprite is wrapped as a Drawable through a new Skin.
	 */
	public void setBackgroundSprite(Sprite sprite) {
		if(sprite == null) {
			background = null;
			return;
		}
		Skin skin = new Skin();
		skin.add("image", sprite);
		background = skin.getDrawable("image");
	}


	/**
	 * Returns the same rectangle instance on every call, refilled with the current position and
	 * size.
	 */
	public Rectangle getBounds() {
		bounds.set(new Rectangle(getX(), getY(), getWidth(), getHeight()));
		return bounds;
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	/**
	 * With null or empty frames nothing starts, not even the rolling sound, which only stops
	 * through drawAnimation.
	 */
	public void startAnimation(Texture[] frames, int animSpeed) {
		this.frames = frames;

		if (frames != null && frames.length > 0) {
			animating = true;
			revealOffset = 0;
			lastFrameTime = System.currentTimeMillis();
			frameSpeed = animSpeed;
			frameIndex = 0;
			setFrame(frameIndex);
			startTime = System.currentTimeMillis();
			SoundManager.startRollingSound();
		}
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Drawn at full size when there is no background and no user object sprite to show.
	 */
	private Drawable defaultDrawable;

}
