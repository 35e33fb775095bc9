// Stands in for Unity Ads 1.x's video player listener (com.unity3d.ads.android.video.IUnityAdsVideoPlayerListener).
package com.unity3d.ads.android.video;

import android.media.MediaPlayer;

public interface IUnityAdsVideoPlayerListener extends MediaPlayer.OnCompletionListener {
    void onVideoHidden();

    void onVideoSkip();
}
