package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** Tells the player that no retry is left while offline; OK closes it. */
public class RetryDialog extends PopupDialog {

	public RetryDialog(GameController owner, Challenge match) {
		super(owner.context.font50, owner.context.font50.getColor());
		MainGame game = owner.context;
		Image panel = new Image(game.skin.getDrawable("POP"));
		panel.setSize(934, 594);
		panel.setPosition((1280 - panel.getWidth()) / 2, (768 - panel.getHeight()) / 2);
		addActor(panel);

		Label label = new Label("No retry left. Connect to the internet to watch a video and retry.",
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
			}
		});
		addActor(ok);
	}
}
