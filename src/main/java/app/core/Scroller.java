package app.core;

import android.view.View;

/**
 * Scrolls a view by offsets and tells whether it can scroll further (ListViewScroller).
 */
public abstract class Scroller {

    /**
     * Fixed at construction; subclasses scroll and query this view.
     */
    protected final View view;

    public Scroller(View view) {
        this.view = view;
    }

    public abstract void scrollToOffset(int offsetX, int offsetY);

    public abstract boolean canOverScroll(int scrollDx);

    public abstract boolean canScroll(int scrollDx);
}
