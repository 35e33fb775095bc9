// Stands in for Unity Ads 1.x (com.unity3d.ads.android.UnityAds): nothing is fetched and no video plays; init loads
// the stand-in's one campaign, and show() reports shown, started, completed and hidden on the main thread.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.android.webapp.UnityAdsWebData;

public class UnityAds {
    public static UnityAdsWebData webdata;
    private static Activity activity;
    private static IUnityAdsListener listener;
    private static boolean ready;
    private static boolean showing;

    /**
     * gameId is ignored here, while Unity Ads 1.x uses it to fetch that game's campaigns.
     */
    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
        ready = false;
        showing = false;
        webdata = new UnityAdsWebData();
        if (webdata.initCampaigns())
            ˋ();
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static boolean canShow() {
        return activity != null && !showing;
    }

    public static boolean canShowAds() {
        return webdata != null && webdata.getRewardItemKey() != null;
    }

    public static boolean show() {
        if (!canShow() || !canShowAds())
            return false;
        showing = true;
        final IUnityAdsListener shownTo = listener;
        final String key = webdata.getRewardItemKey();
        post(() -> {
            shownTo.onShow();
            shownTo.onVideoStarted();
            // Never reports a skip, because no video plays that could be skipped.
            shownTo.onVideoCompleted(key, false);
            showing = false;
            shownTo.onHide();
        });
        return true;
    }

    // Whether readiness has been reported.
    public static boolean ᐝ() {
        return ready;
    }

    public static IUnityAdsListener ˏ() {
        return listener;
    }

    public static void ʻ() {
        ready = true;
    }

    // The campaigns are in: report readiness once, on the main thread.
    public static void ˋ() {
        post(() -> {
            if (!ᐝ()) {
                UnityAdsDeviceLog.debug("Unity Ads ready.");
                ˏ().onFetchCompleted();
                ʻ();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
