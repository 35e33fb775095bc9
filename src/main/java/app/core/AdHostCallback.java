package app.core;

/**
 * The host's side of the ad library: told when an offer or reward dialog is shown or closed, asked
 * whether it shows its own ads of a level or its own reward dialog.
 */
public interface AdHostCallback
{
    boolean isNativeAdReady();

    boolean isVideoAdReady();

    boolean isInterstitialReady();

    boolean isRewardAdReady();

    /**
     * Called just before an offer dialog appears; onAdClosed is called after it is dismissed.
     */
    void onAdShown(AdItem ad);

    void onAdClosed();

    void onAdRewarded();

    void onAdFailed(AdItem ad);

    void refreshBroadcasts();

    void loadAdUnits(String[] units);

    void loadAdUnit(String[] units, AdItem ad, boolean flag);

    void onAdClicked(AdItem ad);
}
