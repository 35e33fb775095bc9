/*
 * Lets the tween engine animate a Sprite by reading and writing groups of float values picked by a
 * tween type: position, center, scale, rotation, alpha, RGB, single x or y, or two vertex x
 * values. getValues and setValues cast the target to Sprite and pass through to readValues and
 * writeValues, whose switch cases must stay in step per type.
 */
package app.core;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor {


	public static final int TYPE_SCALE = 3;
	public final static int TYPE_POSITION = 1;
	public static final int TYPE_CENTER = 2;
	public static final int TYPE_ROTATION = 4;
	public static final int TYPE_ALPHA = 5;
	public static final int TYPE_RGB = 6;
	public static final int TYPE_Y = 7;
	public static final int TYPE_X = 8;
	/**
	 * Private, so callers outside this class must pass the literal 9 to reach the vertex case.
	 */
	private final static int TYPE_VERTICES = 9;
	
	@Override
	public int getValues(Object  target, int tweenType, float[] returnValues) {
		Sprite sprite = ((Sprite) target);
		// The returned count tells the engine how many slots of the array were filled, e.g. 2 for
		// position, 3 for RGB.
		return readValues(sprite, tweenType, returnValues);
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		Sprite sprite = ((Sprite) target);
		writeValues(sprite, tweenType, newValues);
	}
	public int readValues(Sprite sprite, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case TYPE_POSITION:
				returnValues[0] = sprite.getX();
				returnValues[1] = sprite.getY();
				return 2;
			case TYPE_SCALE:
				returnValues[0] = sprite.getScaleX();
				returnValues[1] = sprite.getScaleY();
				return 2;
			case TYPE_CENTER:
				// Reports the middle of the sprite: a 40x20 sprite at (100, 50) gives (120, 60).
				returnValues[0] = sprite.getX() + sprite.getWidth() / 2f;
				returnValues[1] = sprite.getY() + sprite.getHeight() / 2f;
				return 2;
			case TYPE_VERTICES: 
				final float[] v = sprite.getVertices();
				// x of vertex 5 relative to the left edge, x of vertex 10 relative to the right edge
				returnValues[0] = v[5] - sprite.getX();
				returnValues[1] = v[10] - sprite.getX() - sprite.getWidth();
				return 2;
			case TYPE_ROTATION:
				returnValues[0] = sprite.getRotation();
				return 1;
			case TYPE_ALPHA:
				returnValues[0] = sprite.getColor().a;
				return 1;
			case TYPE_RGB:
				returnValues[0] = sprite.getColor().r;
				returnValues[1] = sprite.getColor().g;
				returnValues[2] = sprite.getColor().b;
				return 3;
			case TYPE_X:
				returnValues[0] = sprite.getX();
				return 1;
				
			case TYPE_Y:
				returnValues[0] = sprite.getY();
				return 1;
			default:
				// An unknown type trips the assertion when assertions are on; otherwise -1 is
				// returned.
				assert false;
				return -1;
		}
	}

	public void writeValues(Sprite sprite, int tweenType, float[] newValues) {
		switch (tweenType) {
			case TYPE_POSITION:
				sprite.setPosition(newValues[0], newValues[1]);
				break;
			case TYPE_CENTER:
				// Inverse of the center read: center (120, 60) on a 40x20 sprite puts the corner
				// back at (100, 50).
				sprite.setPosition(newValues[0] - sprite.getWidth() / 2f, newValues[1] - sprite.getHeight() / 2f);
				break;
			case TYPE_SCALE:
				sprite.setScale(newValues[0], newValues[1]);
				break;
			case TYPE_ROTATION:
				sprite.setRotation(newValues[0]);
				break;
			case TYPE_ALPHA:
				final Color color = sprite.getColor();
				color.set(color.r, color.g, color.b, newValues[0]);
				// The changed color is passed back through setColor so the sprite applies it.
				sprite.setColor(color);
				break;
			case TYPE_RGB:
				final Color color_ = sprite.getColor();
				color_.set(newValues[0], newValues[1], newValues[2], color_.a);
				sprite.setColor(color_);
				break;
			case TYPE_VERTICES: {
				final float x = sprite.getX();
				final float x2 = x + sprite.getWidth();
				
				final float[] v = sprite.getVertices();
				// Inverse of the vertex read, measuring from the current left and right edges.
				v[5] = newValues[0] + x;
				v[10] = newValues[1] + x2;
				break;
			}
			case TYPE_X:
				sprite.setX(newValues[0]);
				break;
			case TYPE_Y:
				sprite.setY(newValues[0]);
				break;
			default:
				assert false;
				break;
		}
	}

}
