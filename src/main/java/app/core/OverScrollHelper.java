/*
 * Static pass-throughs that read and set a View's over-scroll mode.
 */
package app.core;

import android.view.View;

class OverScrollHelper {

	public static int getOverScrollMode(View v) {
		return v.getOverScrollMode();
	}

	public static void setOverScrollMode(View v, int mode) {
		v.setOverScrollMode(mode);
	}
}
