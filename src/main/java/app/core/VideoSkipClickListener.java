/*
 * Passes a click on a view to the video play view's skip handling.
 */
package app.core;

import android.view.View;

import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

public final class VideoSkipClickListener implements View.OnClickListener
{
    final UnityAdsVideoPlayView videoView;
    
    public VideoSkipClickListener(final UnityAdsVideoPlayView videoView) {
        this.videoView = videoView;
    }
    
    @Override
    public final void onClick(final View view) {
        // Calls onVideoSkip on the object that the view's static ᐝ method returns for this view.
        UnityAdsVideoPlayView.ᐝ(this.videoView).onVideoSkip();
    }
}
