package app.core;

import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

/**
 * Holds the play view that UnityVideoPlayRunnable works on.
 */
final class VideoTarget {
	/**
	 * Not final; it stays null until something assigns it.
	 */
	UnityAdsVideoPlayView view;
}
