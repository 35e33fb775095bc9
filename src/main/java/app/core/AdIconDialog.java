package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A promoted app's icon over the screen: tapping the icon opens that app's store page, tapping
 * elsewhere or Back closes it. The text is the app's package name.
 */
public class AdIconDialog extends PopupDialog {

	public AdIconDialog(Sprite icon, final String text) {
		super(null, null);
		// Without an icon, only the close-on-tap listener below is added.
		if (icon != null) {
			Image image = new Image(icon);
			// Centres the icon on a 1280 by 768 stage. A 128-pixel icon lands at 576, 320.
			image.setPosition((1280 - image.getWidth()) / 2, (768 - image.getHeight()) / 2);
			image.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The icon's tap opens the store page and then closes the dialog.
					event.handle();
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + text);
					dismiss();
				}
			});
			addActor(image);
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dismiss();
			}
		});
	}
}
