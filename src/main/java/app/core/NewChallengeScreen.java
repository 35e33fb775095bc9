/*
 * A popup with a title, an explanation of the challenge rules and an OK button that resumes the
 * game through the controller.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/** Explains that this run records a challenge; OK starts it. */
public class NewChallengeScreen extends PopupDialog {

	public NewChallengeScreen(final GameController controller) {
		super(controller.context.font50, controller.context.font50.getColor());
		MainGame game = controller.context;
		addNotice(game, "Clear as many stages as you can with as few deaths as you can. "
				+ "Press Back and quit when you are done, and your score is sent as the challenge.", game.font50, 400);

		Label title = new Label("NEW CHALLENGE", new Label.LabelStyle(game.font95, game.font95.getColor()));
		// Align.center makes (640, 600) the label's centre, not its lower-left corner.
		title.setPosition(640, 600, Align.center);
		addActor(title);

		addButton(game, "OK", 640, new Runnable() {
			@Override
			public void run() {
				// This handler only calls resumeGame; it does not call dismiss itself.
				controller.resumeGame();
			}
		});
	}
}
