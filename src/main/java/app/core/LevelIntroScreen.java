/*
 * A popup that names the challenge's stage and allowed deaths. OK closes it and sets the level
 * state to running.
 */
package app.core;

/** Shows the challenge's target before play; OK starts the run. */
public class LevelIntroScreen extends PopupDialog {

	public LevelIntroScreen(final GameController controller, Challenge challenge) {
		super(controller.context.font50, controller.context.font50.getColor());
		MainGame game = controller.context;
		// For stage 4 and 10 deaths the line reads "CLEAR STAGE 4 IN 10 DEATHS".
		addNotice(game, "CLEAR STAGE " + challenge.stage + " IN " + challenge.death + " DEATHS", game.font75, 420);
		addButton(game, "OK", 640, new Runnable() {
			@Override
			public void run() {
				dismiss();
				controller.state.levelState = LevelState.RUNNING;
			}
		});
	}
}
