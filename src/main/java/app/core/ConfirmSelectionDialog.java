/*
 * Modal popup asking the player to confirm a chosen country, which is shown by the result of the
 * country code table's findByAlias lookup. Change closes the popup and reopens the country picker
 * with the same callback. Confirm saves the country on the game, closes the popup, then calls
 * onReady on the callback if one was given.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ConfirmSelectionDialog extends PopupDialog {

	public ConfirmSelectionDialog(final MainGame game,final String country,
			final CountryCallback callback) {
		super(game.fontBold24, game.fontBold24.getColor());

		Image dialogue = new Image(game.skin.getDrawable("POP"));
		dialogue.setSize(600, 400);
		// Centres the 600x400 panel in the 1280x768 layout: x = (1280 - 600) / 2 = 340, y = (768 -
		// 400) / 2 = 184.
		dialogue.setPosition((1280 - dialogue.getWidth()) / 2,
				(768 - dialogue.getHeight()) / 2);
		addActor(dialogue);

		CountryCodeTable table = game.getCountryCodes();
		Label labelText = new Label("You have selected " + table.findByAlias(country) + ", Please confirm to countinue.",
				new LabelStyle(game.font50, game.font50.getColor()));

		labelText.setWrap(true);
		// The text wraps inside 520 units, leaving 40 units on each side of the 600-wide panel.
		labelText.setWidth(520);
		
		labelText.setPosition(640, 450, Align.center);

		addActor(labelText);

		Image changeButton = new Image(game.skin.getDrawable("CHANGE"));
		changeButton.setPosition(480,
				235,
				Align.center);
		addActor(changeButton);

		changeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				dismiss();
				game.showCountryDialog(callback);
			}
		});

		Image confirmButton = new Image(game.skin.getDrawable("CONFIRM1"));
		confirmButton.setPosition(800,
				235,
				Align.center);
		addActor(confirmButton);

		confirmButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				 // The country is stored before the dialog closes; callback may be null, so it is
				 // checked before onReady.
				 game.setUserCountry(country);
				dismiss();

				if (callback != null) {
					callback.onReady();
				}
			}
		});
	}

	/**
	 * Back presses are ignored, so the popup only closes through Change or Confirm.
	 */
	@Override
	protected void onBackPressed() {

	}

}
