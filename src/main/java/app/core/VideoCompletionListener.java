/*
 * MediaPlayer completion listener bound to a UnityAdsVideoPlayView. On completion it calls the
 * view's static helper ʻ, then forwards the player to the onCompletion of the object that ᐝ
 * returns.
 */
package app.core;

import android.media.MediaPlayer;

import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final UnityAdsVideoPlayView view;

    public VideoCompletionListener(UnityAdsVideoPlayView playView) {
        this.view = playView;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        UnityAdsVideoPlayView.ʻ(this.view);
        UnityAdsVideoPlayView.ᐝ(this.view).onCompletion(player);
    }
}
