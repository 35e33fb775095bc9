/*
 * Popup confirming that a challenge went to an opponent. It shows the opponent's avatar frame, xp
 * and name, plus the level and death counts on coloured plates. The constructor adds the frame and
 * the OK button, then layoutContent places everything else in a Table laid exactly over the frame.
 * Child positions are therefore measured from the frame's lower-left corner. OK and back both play
 * a click and dismiss.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SendChallengeScreen extends PopupDialog {
	private MainGame game;
	private PlayerProfile opponent;
	private int level;
	private int deaths;

	public SendChallengeScreen(final MainGame game, PlayerProfile opponent,
			int level, int deaths) {
		super(game.fontBold30, game.font50.getColor());
		this.game = game;
		this.opponent = opponent;
		this.level = level;
		this.deaths = deaths;

		Image popup = new Image(game.skin.getDrawable("POP"));

		popup.setSize(619f, 396f);
		// (1280 - 619) / 2 = 330.5 and (768 - 396) / 2 = 186, the same values layoutContent gives
		// the table.
		popup.setPosition((1280f - popup.getWidth()) / 2,
				(768f - popup.getHeight()) / 2);
		addActor(popup);

		Image ok = new Image(game.skin.getDrawable("OK"));
		ok.setPosition((1280f - ok.getWidth()) / 2, 220);
		ok.addListener(new ClickListener() {

			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				event.handle();
				onBackPressed();
			}
		});
		addActor(ok);

		layoutContent();
	}

	private void layoutContent() {
		Table table = new Table();

		// Matches the frame's position and size, so the child positions below fall inside the
		// frame.
		table.setPosition(330.5f, 186);
		table.setSize(619f, 396f);

		AnimatedImage avatar = new AnimatedImage();
		avatar.setDrawables(null, game.skin.getDrawable("pic_frame"),
				game.skin.getDrawable("pic_frame"),
				game.skin.getDrawable("pic_framee"));
		avatar.setSize(102, 102);
		avatar.setPosition(19.5f, 264);
		avatar.setUserObject(opponent);

		table.addActor(avatar);

		ImageTextButton.ImageTextButtonStyle starButtonStyle = new ImageTextButton.ImageTextButtonStyle(
				game.skin.getDrawable("STAR"), null, null, game.fontBold30);

		ImageTextButton starButton = new ImageTextButton("" + opponent.xp,
				starButtonStyle);
		// setScale changes the font data owned by game.fontBold30 itself, so the 0.8 scale applies
		// wherever else that font is drawn.
		starButton.getStyle().font.getData().setScale(0.8f);
		starButton.setSize(42, 42);
		starButton.setPosition(10.5f, 347);
		table.addActor(starButton);

		Label challengedTo = new Label("Challenge posted to", new Label.LabelStyle(
				game.font50, game.font50.getColor()));
		challengedTo.setPosition(147.5f,
				374 - challengedTo.getHeight());
		// The scale lives on the shared game.font50, so this sets it back to 1 for these labels.
		challengedTo.getStyle().font.getData().setScale(1f);
		table.addActor(challengedTo);

		Label yourName = new Label(opponent.name, new Label.LabelStyle(
				game.font50, game.font50.getColor()));
		yourName.setPosition(147.5f,
				314 - challengedTo.getHeight());
		yourName.getStyle().font.getData().setScale(1f * 1f);
		table.addActor(yourName);

		// Reset to scale 1 before padToWidth measures text in this font, so the padding is
		// computed at the size the plates draw.
		game.fontBold40.getData().setScale(1f);
		// Padded to at least 420 wide, which pushes the number toward the right end of the
		// 446-wide plate.
		Label levelButton = new Label(padToWidth("  LEVEL", level),
				new Label.LabelStyle(game.fontBold40, Color.WHITE));
		levelButton.setPosition(147.5f, 197);
		levelButton.setSize(446f, 53);
		levelButton.getStyle().background = game.skin.getDrawable("y_plate");
		table.addActor(levelButton);

		Label deathButton = new Label(padToWidth("  DEATH ", deaths),
				new Label.LabelStyle(game.fontBold40, Color.WHITE));

		deathButton.setPosition(147.5f, 126.5f);
		deathButton.setSize(446f, 53);

		deathButton.getStyle().background = game.skin.getDrawable("b_plate");

		table.addActor(deathButton);

		addActor(table);

	}

	// Appends spaces until the text plus the number is at least 420 wide.
	private CharSequence padToWidth(String string, int number) {

		// Measures at fontBold40's current scale and adds one space per pass. Text already 420 or
		// wider comes back unpadded.
		while (true) {
			GlyphLayout bounds = new GlyphLayout(game.fontBold40,
					string + number);
			if (bounds.width < 420f) {
				string += " ";
				continue;
			}
			return string + number;
		}
	}

	@Override
	protected void onBackPressed() {
		// Prints a trace line to standard output, then takes the same click-and-dismiss path as
		// OK.
		System.out.println("ProfileDialog.onBackPressed()");
		SoundManager.playClick();
		dismiss();
	}
}
