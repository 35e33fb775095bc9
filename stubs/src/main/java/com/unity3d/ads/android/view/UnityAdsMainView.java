// Stands in for Unity Ads 1.x's ad view (com.unity3d.ads.android.view.UnityAdsMainView): only its action names.
package com.unity3d.ads.android.view;

public class UnityAdsMainView {
    public enum UnityAdsMainViewAction { BackButtonPressed, VideoStart, VideoEnd, VideoSkipped, RequestRetryVideoPlay }
}
