/*
 * Forwards to the platform call that lets a ViewGroup split multi-touch events among its children.
 */
package app.core;

import android.view.ViewGroup;

/**
 * ViewGroupCompat's motion event splitting call.
 */
final class ViewGroupHoneycombUtil {

	static void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean split) {
		viewGroup.setMotionEventSplittingEnabled(split);
	}
}
