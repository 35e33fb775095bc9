package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales the ad dialogs' sizes, laid out for an 800x480 screen, to the device's screen.
 */
final class DisplayUtils
{
    static float scaleWidth(Context context, float width) {
        // Scales by screen width over 800: 100 on a 1600 px wide screen gives 200.
        return width * metrics(context).widthPixels / 800f;
    }

    static float scaleHeight(Context context, float height) {
        return height * metrics(context).heightPixels / 480f;
    }

    static float scaleText(Context context, float size) {
        // Takes the smaller scale so text fits both ways: on 1600x480, 20 gives 20, not 40.
        return Math.min(scaleWidth(context, size), scaleHeight(context, size));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
