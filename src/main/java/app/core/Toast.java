/*
 * Queues short messages from any thread and shows them one at a time at the bottom centre. show
 * only appends under the queue's lock, while draw, called each frame with an open Batch, ends the
 * current toast once its time is up, takes the next and draws it. init must set the screen size
 * before the first draw.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Array;

/** Short messages shown one after another at the bottom centre, each for its own duration. */
public class Toast {
	/**
	 * The queue's own monitor guards it, as show and draw may run on different threads; current is
	 * read and written only in draw.
	 */
	private static final Array<Toast> queue = new Array<Toast>();
	private static float width, height;
	private static BitmapFont font;
	private static Texture background;
	private static Toast current;

	private final String message;
	private final int durationMs;
	/**
	 * Set when draw takes the toast from the queue, so its duration counts from when it first
	 * appears, not from make or show.
	 */
	private long shownAt;

	private Toast(String message, int durationMs) {
		this.message = message;
		this.durationMs = durationMs;
	}

	public static void init(float w, float h) {
		width = w;
		height = h;
	}

	public static Toast make(String message, int durationMs) {
		return new Toast(message, durationMs);
	}

	public void show() {
		synchronized (queue) {
			queue.add(this);
		}
	}

	public static void draw(Batch batch) {
		// With durationMs 2000 and shownAt 10000, the toast is drawn through 12000 and dropped on
		// the first frame after that.
		if (current != null && System.currentTimeMillis() - current.shownAt > current.durationMs) {
			current = null;
		}
		if (current == null) {
			synchronized (queue) {
				if (queue.size == 0) {
					return;
				}
				current = queue.removeIndex(0);
			}
			current.shownAt = System.currentTimeMillis();
		}
		// The font and the 1x1 translucent box are made on the first draw that has a toast, so
		// inside the drawing thread.
		if (font == null) {
			font = new BitmapFont();
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(0.2f, 0.2f, 0.2f, 0.8f);
			pixmap.fill();
			background = new Texture(pixmap);
			pixmap.dispose();
		}
		GlyphLayout layout = new GlyphLayout(font, current.message);
		// The text's top edge sits at y, so the box reaches 15 above it and layout.height + 15
		// below it.
		float x = (width - layout.width) / 2;
		float y = height / 8;
		batch.draw(background, x - 20, y - layout.height - 15, layout.width + 40, layout.height + 30);
		font.setColor(Color.WHITE);
		font.draw(batch, current.message, x, y);
	}
}
