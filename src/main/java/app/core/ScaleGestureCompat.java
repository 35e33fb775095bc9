package app.core;

import android.view.ScaleGestureDetector;

// Quick-scale accessors for a ScaleGestureDetector passed as a plain Object
class ScaleGestureCompat {
    private ScaleGestureCompat() {
    }

    /**
     * The detector must be a ScaleGestureDetector, or the cast throws ClassCastException.
     */
    public static void setQuickScaleEnabled(Object detector, boolean enabled) {
        ((ScaleGestureDetector) detector).setQuickScaleEnabled(enabled);
    }

    public static boolean isQuickScaleEnabled(Object detector) {
        return ((ScaleGestureDetector) detector).isQuickScaleEnabled();
    }
}
