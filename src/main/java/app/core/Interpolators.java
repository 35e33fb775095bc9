package app.core;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The pulse curve RippleOverlay animates with.
 */
final class Interpolators {

    // A cubic bezier from (0,0) to (1,1): quick start, slow end.
    static Interpolator create() {
        // Each call makes a new interpolator.
        return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    }
}
