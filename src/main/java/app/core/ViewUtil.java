package app.core;

import android.view.View;

/**
 * View helpers (RippleOverlay).
 */
final class ViewUtil {

    // Redraws the view on the next animation frame.
    static void invalidate(View view) {
        // Needs API 16. It posts the request, so it can be called from any thread.
        view.postInvalidateOnAnimation();
    }
}
