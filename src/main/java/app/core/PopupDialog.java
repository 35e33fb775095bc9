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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A modal dialog covering the whole 1280x768 stage; subclasses lay out their actors in stage
 * coordinates. While shown it holds the keyboard focus, takes every touch, and Back or Escape
 * calls onBackPressed, which dismisses it unless overridden.
 */
public class PopupDialog extends Group {
	private Actor previousFocus;

	public PopupDialog(BitmapFont font, Color color) {
		// Full stage size, so the touchDown listener below is hit for every touch anywhere on
		// screen.
		setSize(MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch. Actors behind the dialog never get it, and the
				// rest of that touch comes here.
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
		// At 0,0 the group's coordinates equal stage coordinates, which the subclasses' absolute
		// layout relies on.
		setPosition(0, 0);
		stage.addActor(this);
		// Saved before taking the focus, so dismiss can give it back.
		previousFocus = stage.getKeyboardFocus();
		stage.setKeyboardFocus(this);
		// Added last, so a subclass's own key listener runs first; a key it handled is left alone.
		addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// Keys other than Back and Escape, and keys already handled, go on to other
				// listeners.
				if (event.isHandled() || (keycode != Keys.BACK && keycode != Keys.ESCAPE)) {
					return false;
				}
				onBackPressed();
				return true;
			}
		});
	}

	public void dismiss() {
		// Read before remove(), which detaches this group from its stage.
		Stage stage = getStage();
		remove();
		// Focus goes back only if its old holder is still on this same stage.
		if (stage != null && previousFocus != null && previousFocus.getStage() == stage) {
			stage.setKeyboardFocus(previousFocus);
		}
	}

	protected void onBackPressed() {
		dismiss();
	}

	/** Lays out a notice: the POP panel in the middle of the screen, and the text wrapped and centred at height y. */
	protected void addNotice(MainGame game, String text, BitmapFont font, float y) {
		Image panel = new Image(game.skin.getDrawable("POP"));
		panel.setSize(934, 594);
		// Centres the 934x594 panel. On the 1280x768 stage its corner is at (173, 87).
		panel.setPosition((MainGame.VIRTUAL_WIDTH - panel.getWidth()) / 2, (MainGame.VIRTUAL_HEIGHT - panel.getHeight()) / 2);
		addActor(panel);
		Label label = new Label(text, new Label.LabelStyle(font, font.getColor()));
		label.setWrap(true);
		label.setWidth(800);
		label.setAlignment(Align.center);
		label.setPosition(MainGame.VIRTUAL_WIDTH / 2, y, Align.center);
		addActor(label);
	}

	/** Adds the skin's drawable as a button centred at x near the bottom; a tap plays the click and runs the action. */
	protected void addButton(MainGame game, String drawable, float x, final Runnable action) {
		Image button = new Image(game.skin.getDrawable(drawable));
		// Centred on x by the image's own width. y 130 is its bottom edge.
		button.setPosition(x - button.getWidth() / 2, 130);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				action.run();
			}
		});
		addActor(button);
	}
}
