/*
 * Runnable holding a VideoTarget; run passes that target's view to a static method of
 * UnityAdsVideoPlayView.
 */
package app.core;

import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

final class UnityVideoPlayRunnable implements Runnable {

    final VideoTarget target;

    UnityVideoPlayRunnable(VideoTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        UnityAdsVideoPlayView.ᵔ(target.view);
    }
}
