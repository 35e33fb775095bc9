/*
 * Passes a child's accessibility event to the group's onRequestSendAccessibilityEvent and returns
 * its answer, which says whether the event may go further up.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * ViewGroupCompat's accessibility call for newer platforms.
 */
final class ViewGroupIcsUtil {

	static boolean shouldInterceptAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event) {
		return viewGroup.onRequestSendAccessibilityEvent(child, event);
	}
}
