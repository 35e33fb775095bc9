/*
 * Adapts a ListView to Scroller. Scrolling re-anchors the first visible row with
 * setSelectionFromTop. canScroll compares the laid-out children with the adapter's item count and
 * the view's height.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Scroller for a {@link ListView}; scrolls through <code>android.widget.ListView.setSelectionFromTop()</code>.
 */
public class ListViewScroller extends Scroller {

    private final ListView listView;

    public ListViewScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public void scrollToOffset(int offsetX, int offsetY) {
        final int firstVisiblePosition = listView.getFirstVisiblePosition();
        // Nothing is laid out yet, so there is no row to anchor the scroll to.
        if (firstVisiblePosition == AdapterView.INVALID_POSITION) {
            return;
        }
        final View firstChild = listView.getChildAt(0);
        if(firstChild == null) {
            return;
        }
        // Keeps the same first row but moves its top by -offsetY. Example: a row at top -10 with
        // offsetY 5 ends at -15, so positive offsets move the content up.
        listView.setSelectionFromTop(firstVisiblePosition, firstChild.getTop() - offsetY);
    }

    @Override
    public boolean canOverScroll(int scrollDx) {
        // Overscroll is never offered for a list.
        return false;
    }

    @Override
    public boolean canScroll(int scrollDx) {

        final int itemCount = listView.getCount();
        if (itemCount == 0) {
            return false;
        }

        final int childCount = listView.getChildCount();
        final int firstPosition = listView.getFirstVisiblePosition();
        // This is one past the last visible position, because the children are exactly the rows
        // currently laid out.
        final int lastPosition = firstPosition + childCount;

        if (scrollDx > 0) {
            // Forward scrolling is possible while rows remain below the visible ones or the last
            // child reaches past the bottom edge.
            if (lastPosition < itemCount || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                return true;
            }
        } else if (scrollDx < 0) {
            // Backward scrolling is possible when rows come before the first visible one or the
            // first child sits partly above the top.
            if (firstPosition > 0 || childCount > 0 && listView.getChildAt(0).getTop() < 0) {
                return true;
            }
        }
        return false;
    }
}
