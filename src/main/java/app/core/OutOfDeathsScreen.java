package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Shown when the death budget of a limited run is spent: OK ends the run and sends what was
 * reached, 0.99 buys deaths, which refill the budget and resume the run.
 */
public class OutOfDeathsScreen extends PopupDialog {

	public OutOfDeathsScreen(final GameController controller) {
		super(controller.context.font50, controller.context.font50.getColor());
		final MainGame game = controller.context;
		Image panel = new Image(game.skin.getDrawable("POP"));
		panel.setSize(934, 594);
		panel.setPosition((1280 - panel.getWidth()) / 2, (768 - panel.getHeight()) / 2);
		addActor(panel);

		Label label = new Label("YOU ARE OUT OF DEATHS", new Label.LabelStyle(game.font75, game.font75.getColor()));
		label.setPosition(640, 420, Align.center);
		addActor(label);

		Image ok = new Image(game.skin.getDrawable("OK"));
		ok.setPosition(440 - ok.getWidth() / 2, 130);
		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				controller.finishLevel(true);
			}
		});
		addActor(ok);

		Image buy = new Image(game.skin.getDrawable("0.99"));
		buy.setPosition(840 - buy.getWidth() / 2, 130);
		buy.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				game.requestAnimation(new AnimationCallback() {
					@Override
					public void onConfirm() {
						// The purchase reports on the Android thread; the run resumes on the GL thread.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								controller.resetRestDeaths();
								controller.restartGame();
							}
						});
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
		addActor(buy);
	}

	/** Back does nothing: the run waits for one of the two choices. */
	@Override
	protected void onBackPressed() {
	}
}
