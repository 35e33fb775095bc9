package app.core;

/**
 * Shown when the death budget of a limited run is spent: OK ends the run and sends what was
 * reached, 0.99 buys deaths, which refill the budget and resume the run.
 */
public class OutOfDeathsScreen extends PopupDialog {

	public OutOfDeathsScreen(final GameController controller) {
		super(controller.context.font50, controller.context.font50.getColor());
		final MainGame game = controller.context;
		addNotice(game, "YOU ARE OUT OF DEATHS", game.font75, 420);
		addButton(game, "OK", 440, new Runnable() {
			@Override
			public void run() {
				controller.finishLevel(true);
			}
		});
		addButton(game, "0.99", 840, new Runnable() {
			@Override
			public void run() {
				// Cancel does nothing and leaves this dialog shown, so OK is still available.
				game.requestAnimation(new AnimationCallback() {
					@Override
					public void onConfirm() {
						// Refills the budget before resuming, so play resumes with deaths to
						// spend.
						controller.resetRestDeaths();
						controller.resumeGame();
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
	}

	/** Back does nothing: the run waits for one of the two choices. */
	@Override
	protected void onBackPressed() {
	}
}
