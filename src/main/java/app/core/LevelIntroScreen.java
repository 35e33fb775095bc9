package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** Shows the challenge's target before play; OK starts the run. */
public class LevelIntroScreen extends PopupDialog {

	public LevelIntroScreen(final GameController controller, Challenge challenge) {
		super(controller.context.font50, controller.context.font50.getColor());
		MainGame game = controller.context;
		Image panel = new Image(game.skin.getDrawable("POP"));
		panel.setSize(934, 594);
		panel.setPosition((1280 - panel.getWidth()) / 2, (768 - panel.getHeight()) / 2);
		addActor(panel);

		Label label = new Label("CLEAR STAGE " + challenge.stage + " IN " + challenge.death + " DEATHS",
				new Label.LabelStyle(game.font75, game.font75.getColor()));
		label.setWrap(true);
		label.setWidth(800);
		label.setAlignment(Align.center);
		label.setPosition(640, 420, Align.center);
		addActor(label);

		Image ok = new Image(game.skin.getDrawable("OK"));
		ok.setPosition(640 - ok.getWidth() / 2, 130);
		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				dismiss();
				controller.state.levelState = LevelState.RUNNING;
			}
		});
		addActor(ok);
	}
}
