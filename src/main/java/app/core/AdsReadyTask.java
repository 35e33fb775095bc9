/*
 * Runnable that, only when UnityAds.ᐝ() returns false, logs readiness, calls onFetchCompleted on
 * UnityAds.ˏ(), then calls UnityAds.ʻ().
 */
package app.core;

import com.unity3d.ads.android.UnityAds;
import com.unity3d.ads.android.UnityAdsDeviceLog;

public final class AdsReadyTask
  implements Runnable
{
  @Override
  public final void run()
  {
    if (!UnityAds.ᐝ())
    {
      UnityAdsDeviceLog.debug("Unity Ads ready.");
      UnityAds.ˏ().onFetchCompleted();
      UnityAds.ʻ();
    }
  }
}
