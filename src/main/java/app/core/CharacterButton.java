/*
 * Draws a character tile and reports taps to whichever listener was set last. Whether the tile is
 * locked is decided once, in the constructor, so a tile built before the character is owned stays
 * dark until a new tile is made.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A store tile with the character's picture; a character the player does not own is drawn dark,
 * with its unlock level when it has one. A tap tells the listener.
 */
public class CharacterButton extends Actor {
	public String characterName;
	private MainGame game;
	private Drawable picture;
	private boolean locked;
	private String condition;
	private CharacterSelectListener listener;

	public CharacterButton(MainGame game, String name, String characterName, String condition) {
		this.game = game;
		this.characterName = characterName;
		this.condition = condition;
		picture = game.skin.getDrawable(name);
		// Ownership is checked with the drawable name, not characterName, compared by equals
		// because the identity flag is false.
		locked = !game.getMonsterNames().contains(name, false);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Marks the tap as handled, so the stage reports the touch as consumed.
				event.handle();
				if (listener != null) {
					listener.onSelect(CharacterButton.this);
				}
			}
		});
	}

	public void setListener(CharacterSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch's colour object is copied because setColor changes it in place; without the
		// copy the tint would never be undone.
		Color old = new Color(batch.getColor());
		if (locked) {
			batch.setColor(0.3f, 0.3f, 0.3f, parentAlpha);
		}
		picture.draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(old);
		if (locked && condition != null) {
			String text = "LEVEL " + condition;
			GlyphLayout layout = new GlyphLayout(game.fontBold30, text);
			// Centres the text across the tile: a 200-wide tile and 120-wide text start it at
			// getX()+40. The tile's middle becomes the text's top line, so the label sits in the
			// lower half.
			game.fontBold30.draw(batch, text, getX() + (getWidth() - layout.width) / 2, getY() + getHeight() / 2);
		}
	}
}
