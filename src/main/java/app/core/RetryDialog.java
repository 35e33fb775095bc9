package app.core;

/** Tells the player that no retry is left while offline; OK closes it. */
public class RetryDialog extends PopupDialog {

	public RetryDialog(GameController owner, Challenge match) {
		super(owner.context.font50, owner.context.font50.getColor());
		MainGame game = owner.context;
		addNotice(game, "No retry left. Connect to the internet to watch a video and retry.", game.font75, 420);
		addButton(game, "OK", 640, new Runnable() {
			@Override
			public void run() {
				// OK only closes the dialog. Back does the same through PopupDialog's default
				// onBackPressed.
				dismiss();
			}
		});
	}
}
