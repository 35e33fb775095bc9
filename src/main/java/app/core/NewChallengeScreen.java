package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** Explains that this run records a challenge; OK starts it. */
public class NewChallengeScreen extends PopupDialog {

	public NewChallengeScreen(final GameController controller) {
		super(controller.context.font50, controller.context.font50.getColor());
		MainGame game = controller.context;
		Image panel = new Image(game.skin.getDrawable("POP"));
		panel.setSize(934, 594);
		panel.setPosition((1280 - panel.getWidth()) / 2, (768 - panel.getHeight()) / 2);
		addActor(panel);

		Label title = new Label("NEW CHALLENGE", new Label.LabelStyle(game.font95, game.font95.getColor()));
		title.setPosition(640, 600, Align.center);
		addActor(title);

		Label label = new Label("Clear as many stages as you can with as few deaths as you can. "
				+ "Press Back and quit when you are done, and your score is sent as the challenge.",
				new Label.LabelStyle(game.font50, game.font50.getColor()));
		label.setWrap(true);
		label.setWidth(800);
		label.setAlignment(Align.center);
		label.setPosition(640, 400, Align.center);
		addActor(label);

		Image ok = new Image(game.skin.getDrawable("OK"));
		ok.setPosition(640 - ok.getWidth() / 2, 130);
		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				controller.restartGame();
			}
		});
		addActor(ok);
	}
}
