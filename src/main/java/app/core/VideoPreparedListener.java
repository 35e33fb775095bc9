/*
 * MediaPlayer prepared listener bound to a UnityAdsVideoPlayView. It logs entry and passes the
 * prepared player to the view. It mutes when ʼ holds and always finishes with ι.
 */
package app.core;

import android.media.MediaPlayer;

import com.unity3d.ads.android.UnityAdsDeviceLog;
import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final UnityAdsVideoPlayView view;
    
    public VideoPreparedListener(UnityAdsVideoPlayView playView) {
        this.view = playView;
    }
    
    @Override
    public final void onPrepared(MediaPlayer player) {
        UnityAdsDeviceLog.entered();
        UnityAdsVideoPlayView.ˊ(this.view, player);
        if (UnityAdsVideoPlayView.ʼ(this.view)) {
            UnityAdsVideoPlayView.ʽ(this.view);
            // Zero for both setVolume arguments mutes it.
            UnityAdsVideoPlayView.ͺ(this.view).setVolume(0f, 0f);
        }
        UnityAdsVideoPlayView.ι(this.view);
    }
}
