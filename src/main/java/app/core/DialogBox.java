/*
 * Reveals text over time from the moment setText or restart is called; draw and isFinished both
 * count characters from that start. Set a font with setFont before the first draw.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

/** Typewriter text: one more character appears every typing-speed milliseconds. */
public class DialogBox {
	private String text = "";
	private int typingSpeed = 50;
	private long startTime = System.currentTimeMillis();
	private boolean showAll;
	private int x, y;
	private boolean wrap;
	private int width;
	private BitmapFont font;
	private Color color;

	public void setText(String text) {
		this.text = text;
		restart();
	}

	/** Milliseconds per character. */
	public void setTypingSpeed(int typingSpeed) {
		this.typingSpeed = typingSpeed;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setWrap(boolean wrap, int width) {
		this.wrap = wrap;
		this.width = width;
	}

	public void setFont(BitmapFont font, Color color) {
		this.font = font;
		this.color = color;
	}

	private int shownChars() {
		if (showAll) {
			return text.length();
		}
		// Characters come from elapsed time: 275 ms at 50 ms each gives 5. The count is capped at
		// the text's length.
		return (int) Math.min(text.length(), (System.currentTimeMillis() - startTime) / typingSpeed);
	}

	public void draw(Batch batch) {
		// The font's colour is saved and put back afterwards, so others who share the font keep
		// their colour.
		Color old = new Color(font.getColor());
		font.setColor(color);
		// Draws only the first shownChars() characters, wrapping at width when wrap is on.
		font.draw(batch, text, x, y, 0, shownChars(), width, Align.left, wrap);
		font.setColor(old);
	}

	public boolean isFinished() {
		return shownChars() >= text.length();
	}

	/**
	 * Typing starts again from the first character, and any earlier showAll is cleared.
	 */
	public void restart() {
		startTime = System.currentTimeMillis();
		showAll = false;
	}

	public void showAll() {
		showAll = true;
	}
}
