/*
 * Routes four ViewGroup calls through one implementation chosen once from the running SDK level,
 * so callers use the same static methods on every Android version. The implementations form an
 * inheritance chain, Base to Api11 to Api14 to Api19. Each overrides only the calls its level
 * supports and inherits the rest. Any call not overridden falls back to Base: interception is
 * allowed, the live region reads 0, and both setters do nothing.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class ViewGroupCompat {

	interface ViewGroupCompatImpl {
		boolean shouldInterceptAccessibilityEvent(ViewGroup paramViewGroup,
                                                  View paramView, AccessibilityEvent paramAccessibilityEvent);

		void setMotionEventSplittingEnabled(ViewGroup paramViewGroup,
                                            boolean paramBoolean);

		int getAccessibilityLiveRegion(ViewGroup paramViewGroup);

		void setAccessibilityLiveRegion(ViewGroup paramViewGroup,
                                        int paramInt);
	}

	/**
	 * These fallbacks apply wherever no level overrides them. The live region reads as 0, which
	 * equals LIVE_REGION_NONE.
	 */
	static class ViewGroupCompatBase implements ViewGroupCompat.ViewGroupCompatImpl {

		public boolean shouldInterceptAccessibilityEvent(
				ViewGroup viewGroup, View view,
				AccessibilityEvent accessibilityEvent) {
			return true;
		}

		public void setMotionEventSplittingEnabled(ViewGroup viewGroup,
												   boolean split) {
		}

		public int getAccessibilityLiveRegion(ViewGroup viewGroup) {
			return 0;
		}

		public void setAccessibilityLiveRegion(ViewGroup viewGroup,
											   int accessibilityLiveRegion) {
		}
	}

	/**
	 * Adds interception through ViewGroupIcsUtil and keeps Api11's motion-splitting delegate.
	 */
	static class ViewGroupCompatApi14 extends
			ViewGroupCompat.ViewGroupCompatApi11 {
		public boolean shouldInterceptAccessibilityEvent(
				ViewGroup viewGroup, View child,
				AccessibilityEvent event) {
			return ViewGroupIcsUtil.shouldInterceptAccessibilityEvent(viewGroup,
					child, event);
		}
	}

	static class ViewGroupCompatApi11 extends
			ViewGroupCompat.ViewGroupCompatBase {
		public void setMotionEventSplittingEnabled(ViewGroup viewGroup,
				boolean split) {
			ViewGroupHoneycombUtil.setMotionEventSplittingEnabled(viewGroup, split);
		}
	}

	/**
	 * Adds live-region get and set, inheriting interception from Api14 and splitting from Api11.
	 */
	static class ViewGroupCompatApi19 extends
			ViewGroupCompat.ViewGroupCompatApi14 {
		public int getAccessibilityLiveRegion(ViewGroup viewGroup) {
			return ViewGroupUtil.getAccessibilityLiveRegion(viewGroup);
		}

		public void setAccessibilityLiveRegion(ViewGroup viewGroup,
				int mode) {
			ViewGroupUtil.setAccessibilityLiveRegion(viewGroup, mode);
		}
	}

	/**
	 * Set once by the static block below; every public method forwards to it.
	 */
	static ViewGroupCompat.ViewGroupCompatImpl impl;
	public static final int LIVE_REGION_NONE = 0;
	public static final int LIVE_REGION_POLITE = 1;

	private ViewGroupCompat() {
	}

	public static boolean shouldInterceptAccessibilityEvent(
			ViewGroup viewGroup, View child, AccessibilityEvent event) {
		return impl.shouldInterceptAccessibilityEvent(viewGroup, child,
				event);
	}

	public static void setMotionEventSplittingEnabled(ViewGroup viewGroup,
			boolean split) {
		impl.setMotionEventSplittingEnabled(viewGroup, split);
	}

	public static int getAccessibilityLiveRegion(ViewGroup viewGroup) {
		return impl.getAccessibilityLiveRegion(viewGroup);
	}

	public static void setAccessibilityLiveRegion(ViewGroup viewGroup,
			int mode) {
		impl.setAccessibilityLiveRegion(viewGroup, mode);
	}

	static {
		// Example: SDK 16 picks Api14, so interception and splitting go to the helper classes,
		// while the live region reads 0 and cannot be set.
		int version = Build.VERSION.SDK_INT;
		if (version >= 19)
			impl = new ViewGroupCompat.ViewGroupCompatApi19();
		else if (version >= 14)
			impl = new ViewGroupCompat.ViewGroupCompatApi14();
		else if (version >= 11)
			impl = new ViewGroupCompat.ViewGroupCompatApi11();
		else
			impl = new ViewGroupCompat.ViewGroupCompatBase();
	}
}
