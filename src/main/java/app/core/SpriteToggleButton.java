/*
 * A two-state button drawn from an up and a down sprite kept at one position. Hit tests use only
 * the up sprite's bounds: press starts a press inside them, updatePressed can only keep or cancel
 * it as the pointer moves, and release reports a click when a press ends inside.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteToggleButton {
	protected Sprite upSprite, downSprite;
	private boolean pressed;

	public SpriteToggleButton(Sprite upSprite, Sprite downSprite) {
		this.upSprite = upSprite;
		this.downSprite = downSprite;
		// Both sprites start at the origin until setPosition is called.
		setPosition(0, 0);
	}

	public void setPosition(float x, float y) {
		upSprite.setPosition(x, y);
		downSprite.setPosition(x, y);
	}

	public void draw(Batch batch) {
		if (pressed)
			downSprite.draw(batch);
		else
			upSprite.draw(batch);
	}
	
	

	public boolean release(float x, float y) {
		// A release outside the bounds returns false and leaves pressed unchanged.
		if (pressed && upSprite.getBoundingRectangle().contains(x, y)) {
			pressed = false;
			return true;
		}
		return false;
	}

	public boolean press(float x, float y) {
		if (upSprite.getBoundingRectangle().contains(x, y)) {
			this.pressed = true;
			return true;
		}
		return false;
	}

	public boolean updatePressed(float x, float y) {
		// Never turns pressed on: a press at (10, 10) stays true while the pointer is inside and
		// becomes false once it leaves, even if it comes back.
		if (!pressed || !upSprite.getBoundingRectangle().contains(x, y))
			pressed = false;
		else
			pressed = true;
		return pressed;
	}

	/**
	 * Size and position come from the up sprite alone.
	 */
	public float getWidth() {
		return upSprite.getWidth();
	}

	public float getHeight() {
		return upSprite.getHeight();
	}

	public float getX() {
		return upSprite.getX();
	}

	public float getY() {
		return upSprite.getY();
	}

	public void setPressed(boolean b) {
		this.pressed = b;
	}
}
