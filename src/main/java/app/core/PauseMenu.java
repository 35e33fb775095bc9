package app.core;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** The pause screen of a run: RESUME goes on playing, QUIT ends the run. */
public class PauseMenu {
	private MainGame context;

	public PauseMenu(MainGame context, final GameController controller) {
		this.context = context;
		// y 384 and 264 stack RESUME above QUIT, both below the title at 600.
		addChoice("RESUME", 384, new Runnable() {
			@Override
			public void run() {
				controller.resumeGame();
			}
		});
		addChoice("QUIT", 264, new Runnable() {
			@Override
			public void run() {
				controller.finishLevel(true);
			}
		});
	}

	/** A label on the stage at height y that plays the click and runs the action when tapped. */
	private void addChoice(String text, float y, final Runnable action) {
		Label label = new Label(text, new Label.LabelStyle(context.font75, context.font75.getColor()));
		label.setPosition(640, y, Align.center);
		label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Marks the tap handled, which listeners checking isHandled() can see.
				event.handle();
				SoundManager.playClick();
				action.run();
			}
		});
		// Added straight to the shared stage, so the labels stay until something removes them.
		context.stage.addActor(label);
	}

	/** Draws the title; called every frame of the pause with the batch begun. */
	public void render() {
		GlyphLayout layout = new GlyphLayout(context.font95, "PAUSED");
		// x = 640 - width/2 centres the title. A 300-wide title starts at x = 490.
		context.font95.draw(context.batch, "PAUSED", 640 - layout.width / 2, 600);
	}
}
