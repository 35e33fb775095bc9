// Stands in for Unity Ads 1.x's campaign data (com.unity3d.ads.android.webapp.UnityAdsWebData): one local campaign
// with no video instead of the ones the SDK fetches.
package com.unity3d.ads.android.webapp;

public class UnityAdsWebData {
    public enum UnityAdsVideoPosition { FirstQuartile, MidPoint, ThirdQuartile, End, Start }

    private String rewardItemKey;

    // Loads the campaign; its reward item key is what a completed video reports.
    public boolean initCampaigns() {
        rewardItemKey = "default";
        return true;
    }

    public String getRewardItemKey() {
        return rewardItemKey;
    }
}
