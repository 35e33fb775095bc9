/*
 * Reads and sets a group's accessibility live region mode straight on the platform view, with no
 * version check here.
 */
package app.core;

import android.view.ViewGroup;

/**
 * ViewGroupCompat's live region calls.
 */
final class ViewGroupUtil {

	static int getAccessibilityLiveRegion(ViewGroup viewGroup) {
		return viewGroup.getAccessibilityLiveRegion();
	}

	static void setAccessibilityLiveRegion(ViewGroup viewGroup, int mode) {
		viewGroup.setAccessibilityLiveRegion(mode);
	}
}
