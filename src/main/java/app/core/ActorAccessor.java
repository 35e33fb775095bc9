/*
 * Lets the tween engine read and set an actor's x and y as two values; both methods ignore the
 * tween type, so every tween on an actor moves it.
 */
package app.core;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Tweens an actor's position (type 1, as SpriteAccessor). */
public class ActorAccessor implements TweenAccessor<Actor> {

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		returnValues[0] = target.getX();
		returnValues[1] = target.getY();
		// Two values were written into returnValues.
		return 2;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		target.setPosition(newValues[0], newValues[1]);
	}
}
