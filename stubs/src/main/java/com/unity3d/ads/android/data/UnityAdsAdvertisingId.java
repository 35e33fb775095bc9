// Stands in for Unity Ads 1.x's advertising id lookup (com.unity3d.ads.android.data.UnityAdsAdvertisingId).
package com.unity3d.ads.android.data;

import android.app.Activity;

public class UnityAdsAdvertisingId {
    // The stand-in's device has no advertising id service, so there is nothing to look up.
    public static void init(Activity activity) {
    }
}
