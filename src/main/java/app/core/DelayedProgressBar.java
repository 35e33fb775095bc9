/*
 * Progress bar that appears only after a short wait and, once visible, stays up for a minimum
 * time, so quick operations cause no flicker. show posts showRunnable with a delay. hide cancels
 * that and either hides at once or posts hideRunnable for the rest of the minimum time. The
 * scheduled flags keep repeated calls from posting the same runnable twice.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DelayedProgressBar extends ProgressBar {

	private static final int MIN_SHOW_TIME_MS = 500;
	private static final int SHOW_DELAY_MS = 500;
	/**
	 * -1 means the bar has not become visible since the last show or hide.
	 */
	private long shownAtMillis = -1;
	private boolean hideScheduled = false;
	private boolean showScheduled = false;
	private boolean hideRequested = false;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hideScheduled = false;
			shownAtMillis = -1;
			DelayedProgressBar.this.setVisibility(GONE);
		}
	};

	private final Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			showScheduled = false;
			// A hide that arrived after the post but before this run keeps the bar hidden.
			if (!hideRequested) {
				shownAtMillis = System.currentTimeMillis();
				DelayedProgressBar.this.setVisibility(VISIBLE);
			}
		}
	};

	public DelayedProgressBar(Context context) {
		this(context, null);
	}

	public DelayedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		cancelPendingCallbacks();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any pending show or hide so neither runs on a detached view.
		cancelPendingCallbacks();
	}

	private void cancelPendingCallbacks() {
		removeCallbacks(hideRunnable);
		removeCallbacks(showRunnable);
	}

	public void hide() {
		hideRequested = true;
		removeCallbacks(showRunnable);
		showScheduled = false;
		long timeSinceShow = System.currentTimeMillis() - shownAtMillis;
		// Example: shown at 1000 ms and hidden at 1200 ms gives timeSinceShow 200, so hiding is
		// posted 300 ms later. With shownAtMillis at -1 the bar never showed, so it hides at once.
		if (timeSinceShow < MIN_SHOW_TIME_MS && shownAtMillis != -1) {
			if (!hideScheduled) {
				postDelayed(hideRunnable, MIN_SHOW_TIME_MS - timeSinceShow);
				hideScheduled = true;
			}
		} else {
			setVisibility(GONE);
		}
	}

	public void show() {
		shownAtMillis = -1;
		hideRequested = false;
		removeCallbacks(hideRunnable);
		hideScheduled = false;

		if (!showScheduled) {
			postDelayed(showRunnable, SHOW_DELAY_MS);
			showScheduled = true;
		}
	}
}
