/*
 * Builds two static lookup tables that map enum ordinals to fixed 1-based positions: one for four
 * RequestType constants and one for five UnityAdsWebData.UnityAdsVideoPosition constants. Each
 * array is sized to its enum's full value count, so any constant not listed keeps the value 0.
 * Every write sits in its own try block that swallows NoSuchFieldError, so if a listed constant is
 * absent at run time only that slot stays 0 and the others are still filled.
 */
package app.core;

import com.unity3d.ads.android.webapp.UnityAdsWebData;

public final class SwitchMaps {
	public static final int[] $SwitchMap$o$RequestType = new int[RequestType.values().length];
	public static final int[] $SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition;

	static {
		try {
			$SwitchMap$o$RequestType[RequestType.VideoPlan.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$o$RequestType[RequestType.VideoViewed.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$o$RequestType[RequestType.Unsent.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$o$RequestType[RequestType.Analytics.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// Created inside the static block because the field has no initializer; it must exist
		// before the writes that follow.
		$SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition = new int[UnityAdsWebData.UnityAdsVideoPosition.values().length];
		try {
			$SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition[UnityAdsWebData.UnityAdsVideoPosition.FirstQuartile.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition[UnityAdsWebData.UnityAdsVideoPosition.MidPoint.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition[UnityAdsWebData.UnityAdsVideoPosition.ThirdQuartile.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition[UnityAdsWebData.UnityAdsVideoPosition.End.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$unity3d$ads$android$webapp$UnityAdsWebData$UnityAdsVideoPosition[UnityAdsWebData.UnityAdsVideoPosition.Start.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
