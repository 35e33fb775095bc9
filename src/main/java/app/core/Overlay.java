package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A message banner across the top of the screen, above everything, for a few seconds. */
public class Overlay {
	private static final long DURATION_MS = 3000;

	private BitmapFont font;
	private Drawable background;
	private String text;
	private long shownAt;

	public Overlay(BitmapFont font, Drawable background) {
		this.font = font;
		this.background = background;
	}

	/** May be called from any thread; the banner appears on the next frame. */
	public void show(String text) {
		shownAt = System.currentTimeMillis();
		this.text = text;
	}

	public void draw(Batch batch) {
		// Read once into a local, so a show() from another thread during drawing cannot swap the
		// text between the check and the draw.
		String message = text;
		// After DURATION_MS the banner stops drawing. The text is kept but shows again only
		// through show().
		if (message == null || System.currentTimeMillis() - shownAt > DURATION_MS) {
			return;
		}
		background.draw(batch, 0, MainGame.VIRTUAL_HEIGHT - 80, MainGame.VIRTUAL_WIDTH, 80);
		GlyphLayout layout = new GlyphLayout(font, message);
		font.setColor(Color.WHITE);
		// Centres the text in the 80-high strip. On a 1280-wide screen, a 200-wide message starts
		// at x = 540.
		font.draw(batch, message, (MainGame.VIRTUAL_WIDTH - layout.width) / 2, MainGame.VIRTUAL_HEIGHT - 40 + layout.height / 2);
	}
}
