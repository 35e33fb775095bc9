/*
 * Runnable that starts the object returned by the view's ˋ helper, then sets keep-screen-on for
 * the view.
 */
package app.core;

import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

public final class VideoStartRunnable implements Runnable {
    final UnityAdsVideoPlayView view;
    
    public VideoStartRunnable(UnityAdsVideoPlayView playView) {
        this.view = playView;
    }
    
    @Override
    public final void run() {
        UnityAdsVideoPlayView.ˋ(this.view).start();
        // Keeps the display from sleeping while this view is shown.
        this.view.setKeepScreenOn(true);
    }
}
