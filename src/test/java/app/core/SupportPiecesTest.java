/*
 * Exercises DelayedProgressBar, ListViewScroller and UpdateNoticeTask in a Robolectric application
 * with no game started. The bar posts its show and hide to the main looper, so these tests advance
 * the looper's clock by hand and count 600 ms as long enough for any delay to pass. The scroller
 * and notice tests need no activity: the list is never laid out, and the notice's dialog is read
 * back through ShadowDialog.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad library's support pieces that no screen uses: the delayed progress bar, list scroller and update notice. */
@RunWith(RobolectricTestRunner.class)
public class SupportPiecesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aBarShownAgainAfterAHideDuringItsDelayAppears() {
		DelayedProgressBar bar = attachedBar();
		// Alternating hide and show before any time passes; the last call is a show, so the bar
		// must appear once the delay runs out.
		bar.hide();
		bar.show();
		bar.hide();
		bar.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void aBarHiddenSoonAfterItShowsAgainGoes() {
		DelayedProgressBar bar = attachedBar();
		bar.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The bar is already visible here; a hide and then a show must keep it up, and only the
		// final hide may take it away.
		bar.hide();
		bar.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		bar.hide();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, bar.getVisibility());
	}

	/** A bar on an activity's window, where its posted show and hide run. */
	private static DelayedProgressBar attachedBar() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DelayedProgressBar bar = new DelayedProgressBar(activity);
		activity.setContentView(bar);
		// Runs the callbacks that attaching to the window posted, so that later show and hide
		// calls start from an attached bar.
		shadowOf(Looper.getMainLooper()).idle();
		return bar;
	}

	@Test
	public void aListNotLaidOutCannotScrollUp() {
		ListView list = new ListView(app);
		list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		// -1 asks about scrolling up; a list with no layout has nothing above it to scroll to.
		assertFalse(new ListViewScroller(list).canScroll(-1));
	}

	@Test
	public void theUpdateNoticeShownAgainIsTheSameDialog() {
		UpdateNoticeTask task = new UpdateNoticeTask(new UpdateChecker(app, new UpdateChecker.Config("A new version")));
		task.run();
		Dialog first = ShadowDialog.getLatestDialog();
		// Dismissing the dialog keeps it alive, and the second run shows that same Dialog again
		// instead of building a new one.
		first.dismiss();
		task.run();
		assertSame(first, ShadowDialog.getLatestDialog());
	}
}
