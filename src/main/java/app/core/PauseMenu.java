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
		Label resume = new Label("RESUME", new Label.LabelStyle(context.font75, context.font75.getColor()));
		resume.setPosition(640, 384, Align.center);
		resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				controller.restartGame();
			}
		});
		context.stage.addActor(resume);

		Label quit = new Label("QUIT", new Label.LabelStyle(context.font75, context.font75.getColor()));
		quit.setPosition(640, 264, Align.center);
		quit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				controller.finishLevel(true);
			}
		});
		context.stage.addActor(quit);
	}

	/** Draws the title; called every frame of the pause with the batch begun. */
	public void render() {
		GlyphLayout layout = new GlyphLayout(context.font95, "PAUSED");
		context.font95.draw(context.batch, "PAUSED", 640 - layout.width / 2, 600);
	}
}
