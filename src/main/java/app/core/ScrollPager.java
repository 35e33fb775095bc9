/*
 * Tracks whether the pane is being moved from one frame to the next. On the frame the movement
 * stops it snaps to the page whose centre is nearest the viewport centre, then tells the listener.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A horizontal pager: pages sit in one row, and when a drag or fling ends the nearest page is
 * scrolled to the centre and reported to the listener.
 */
public class ScrollPager extends ScrollPane {
	public interface PageChangeListener {
		void onPageChanged(Actor page);
	}

	private Table content;
	private PageChangeListener listener;
	private boolean moving;

	public ScrollPager(float pageSpacing) {
		// A field cannot be set before super(), so the pane starts empty and the table is attached
		// afterwards.
		super(null);
		content = new Table();
		content.defaults().space(pageSpacing);
		setActor(content);
	}

	public Cell<Actor> addPage(Actor page) {
		return content.add(page);
	}

	public void setPageListener(PageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean nowMoving = isPanning() || isDragging() || isFlinging();
		// Snaps only on the frame when movement ends, not on every still frame.
		if (moving && !nowMoving) {
			snapToPage();
		}
		moving = nowMoving;
	}

	private void snapToPage() {
		float centre = getScrollX() + getWidth() / 2;
		Actor nearest = null;
		for (Actor page : content.getChildren()) {
			// The comparison is strict, so on a tie the earlier page is kept.
			if (nearest == null || Math.abs(page.getX() + page.getWidth() / 2 - centre)
					< Math.abs(nearest.getX() + nearest.getWidth() / 2 - centre)) {
				nearest = page;
			}
		}
		if (nearest == null) {
			return;
		}
		// For example, with a 400 wide viewport and a page at x 500 that is 200 wide, scrollX
		// becomes 600 - 200 = 400.
		setScrollX(nearest.getX() + nearest.getWidth() / 2 - getWidth() / 2);
		if (listener != null) {
			listener.onPageChanged(nearest);
		}
	}
}
