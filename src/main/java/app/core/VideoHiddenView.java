/*
 * VideoView bound to a UnityAdsVideoPlayView that reports window hiding through the object
 * returned by the view's ᐝ helper.
 */
package app.core;

import android.content.Context;
import android.widget.VideoView;

import com.unity3d.ads.android.video.UnityAdsVideoPlayView;

public final class VideoHiddenView extends VideoView {
    final UnityAdsVideoPlayView view;
    
    public VideoHiddenView(UnityAdsVideoPlayView playView, Context context) {
        super(context);
        this.view = playView;
    }
    
    /**
     * View.VISIBLE is passed to the superclass; any other value skips the
     * superclass call.
     */
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        if (visibility == VISIBLE) {
            super.onWindowVisibilityChanged(visibility);
        } else if (!UnityAdsVideoPlayView.ˏ(this.view)) {
            UnityAdsVideoPlayView.ᐝ(this.view).onVideoHidden();
        }
    }
}
