/*
 * Translates UnityAdsMainViewAction enum values into fixed case numbers. The array is indexed by
 * ordinal and holds 1 to 5 for the five listed actions, and 0 for any other.
 */
package app.core;

import com.unity3d.ads.android.view.UnityAdsMainView;

/**
 * Maps {@code UnityAdsMainViewAction} constants to switch case indices.
 */
public final class UnityAdsActionSwitchMap {
	public static final int[] $SwitchMap$com$unity3d$ads$android$view$UnityAdsMainView$UnityAdsMainViewAction = new int[UnityAdsMainView.UnityAdsMainViewAction.values().length];

	static {
		// Each entry has its own try, so if the ads library lacks one of these constants, only
		// that slot stays 0 and the class still loads.
		try {
			$SwitchMap$com$unity3d$ads$android$view$UnityAdsMainView$UnityAdsMainViewAction[UnityAdsMainView.UnityAdsMainViewAction.BackButtonPressed.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$unity3d$ads$android$view$UnityAdsMainView$UnityAdsMainViewAction[UnityAdsMainView.UnityAdsMainViewAction.VideoStart.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$unity3d$ads$android$view$UnityAdsMainView$UnityAdsMainViewAction[UnityAdsMainView.UnityAdsMainViewAction.VideoEnd.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$unity3d$ads$android$view$UnityAdsMainView$UnityAdsMainViewAction[UnityAdsMainView.UnityAdsMainViewAction.VideoSkipped.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$unity3d$ads$android$view$UnityAdsMainView$UnityAdsMainViewAction[UnityAdsMainView.UnityAdsMainViewAction.RequestRetryVideoPlay.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
