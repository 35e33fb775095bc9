package app.core;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

/** Tweens a table cell's height (type 5), laying its table out again on each step. */
public class CellAccessor implements TweenAccessor<Cell> {
	public static final int TYPE_HEIGHT = 5;

	@Override
	public int getValues(Cell target, int tweenType, float[] returnValues) {
		if (tweenType != TYPE_HEIGHT) {
			// Any other type reads no values.
			return -1;
		}
		// The tween starts from the cell's preferred height.
		returnValues[0] = target.getPrefHeight();
		return 1;
	}

	@Override
	public void setValues(Cell target, int tweenType, float[] newValues) {
		if (tweenType == TYPE_HEIGHT) {
			target.height(newValues[0]);
			// Without invalidate, the table keeps its old layout and the new height does not show.
			target.getTable().invalidate();
		}
	}
}
