/*
 * Runnable that initializes the Unity Ads advertising ID for the given activity and then calls
 * UnityAds.ˋ(), but only when webdata.initCampaigns() returns true.
 */
package app.core;

import android.app.Activity;

import com.unity3d.ads.android.UnityAds;
import com.unity3d.ads.android.data.UnityAdsAdvertisingId;

public final class UnityAdsInitTask
			implements Runnable
{
    final Activity activity;

    public UnityAdsInitTask(Activity activity)
    {
        this.activity = activity;
    }

		@Override
		public final void run()
		{
			UnityAdsAdvertisingId.init(activity);
      if(UnityAds.webdata.initCampaigns())
        UnityAds.ˋ();
		}
}
