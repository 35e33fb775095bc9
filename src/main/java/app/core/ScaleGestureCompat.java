package app.core;

import android.view.ScaleGestureDetector;

// Quick-scale accessors for a ScaleGestureDetector passed as a plain Object
class ScaleGestureCompat {
    private ScaleGestureCompat() {
    }

    /**
     * The detector must be a ScaleGestureDetector, or the cast throws ClassCastException.
     */
    public static void setQuickScaleEnabled2(Object detector, boolean enabled) {
        ((ScaleGestureDetector) detector).setQuickScaleEnabled(enabled);
    }

    public static boolean isQuickScaleEnabled2(Object detector) {
        return ((ScaleGestureDetector) detector).isQuickScaleEnabled();
    }
}
