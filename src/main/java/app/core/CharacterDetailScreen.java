/*
 * Builds a fixed popup on the 1280x768 layout, with the panel, picture, name and description
 * centred on x 640. The description is looked up by name in the parallel names and descriptions
 * arrays.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/** One character's picture, name and description; the cross or Back closes it. */
public class CharacterDetailScreen extends PopupDialog {

	public CharacterDetailScreen(MainGame game, String[] names, String[] descriptions, String selectedName) {
		super(game.font75, game.font75.getColor());
		Image panel = new Image(game.skin.getDrawable("POP"));
		panel.setSize(934, 594);
		// Centres the 934x594 panel: (1280-934)/2 = 173 across and (768-594)/2 = 87 up.
		panel.setPosition((1280 - panel.getWidth()) / 2, (768 - panel.getHeight()) / 2);
		addActor(panel);

		Image picture = new Image(game.skin.getDrawable(selectedName));
		picture.setPosition(640, 440, Align.center);
		addActor(picture);

		Label name = new Label(selectedName, new Label.LabelStyle(game.font75, game.font75.getColor()));
		name.setPosition(640, 260, Align.center);
		addActor(name);

		// The description stays empty when selectedName is not among names. The loop does not stop
		// at a match, so with duplicate names the last one wins.
		String description = "";
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(selectedName)) {
				description = descriptions[i];
			}
		}
		Label text = new Label(description, new Label.LabelStyle(game.font50, game.font50.getColor()));
		text.setPosition(640, 190, Align.center);
		addActor(text);

		Image cross = new Image(game.skin.getDrawable("crossss"));
		// Centres the cross on the panel's top-right corner, so half of it hangs outside the
		// panel.
		cross.setPosition(panel.getRight() - cross.getWidth() / 2, panel.getTop() - cross.getHeight() / 2);
		cross.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				dismiss();
			}
		});
		addActor(cross);
	}
}
