package app.core;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A modal dialog covering the whole 1280x768 stage; subclasses lay out their actors in stage
 * coordinates. While shown it holds the keyboard focus, takes every touch, and Back or Escape
 * calls onBackPressed, which dismisses it unless overridden.
 */
public class PopupDialog extends Group {
	private Actor previousFocus;

	public PopupDialog(BitmapFont font, Color color) {
		setSize(MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
	}

	public PopupDialog show(Stage stage) {
		open(stage);
		return this;
	}

	public PopupDialog show(Stage stage, Action action) {
		open(stage);
		addAction(action);
		return this;
	}

	private void open(Stage stage) {
		setPosition(0, 0);
		stage.addActor(this);
		previousFocus = stage.getKeyboardFocus();
		stage.setKeyboardFocus(this);
		// Added last, so a subclass's own key listener runs first; a key it handled is left alone.
		addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if (event.isHandled() || (keycode != Keys.BACK && keycode != Keys.ESCAPE)) {
					return false;
				}
				onBackPressed();
				return true;
			}
		});
	}

	public void dismiss() {
		Stage stage = getStage();
		remove();
		if (stage != null && previousFocus != null && previousFocus.getStage() == stage) {
			stage.setKeyboardFocus(previousFocus);
		}
	}

	protected void onBackPressed() {
		dismiss();
	}
}
