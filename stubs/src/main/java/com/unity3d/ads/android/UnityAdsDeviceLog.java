// Stands in for Unity Ads 1.x's logger (com.unity3d.ads.android.UnityAdsDeviceLog): writes to Android's log.
package com.unity3d.ads.android;

import android.util.Log;

public class UnityAdsDeviceLog {
    public enum UnityAdsLogLevel { INFO, DEBUG, WARNING, ERROR }

    private static final String TAG = "UnityAds";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    // Logs the name of the method that calls it.
    public static void entered() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        debug("ENTERED METHOD: " + caller.getClassName() + "." + caller.getMethodName());
    }
}
