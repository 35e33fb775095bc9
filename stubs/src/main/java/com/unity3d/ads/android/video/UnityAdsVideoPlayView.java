// Stands in for Unity Ads 1.x's video player view (com.unity3d.ads.android.video.UnityAdsVideoPlayView): the static
// accessors its media listeners call. The stand-in's show() plays no video, so nothing builds one.
package com.unity3d.ads.android.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class UnityAdsVideoPlayView extends FrameLayout {
    private final IUnityAdsVideoPlayerListener listener;
    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private boolean muted;
    private boolean completed;

    public UnityAdsVideoPlayView(Context context, IUnityAdsVideoPlayerListener listener) {
        super(context);
        this.listener = listener;
        videoView = new VideoView(context);
        addView(videoView);
    }

    public static IUnityAdsVideoPlayerListener ᐝ(UnityAdsVideoPlayView view) {
        return view.listener;
    }

    public static VideoView ˋ(UnityAdsVideoPlayView view) {
        return view.videoView;
    }

    public static void ˊ(UnityAdsVideoPlayView view, MediaPlayer player) {
        view.mediaPlayer = player;
    }

    public static MediaPlayer ͺ(UnityAdsVideoPlayView view) {
        return view.mediaPlayer;
    }

    public static boolean ʼ(UnityAdsVideoPlayView view) {
        return view.muted;
    }

    // Playback has ended.
    public static void ʻ(UnityAdsVideoPlayView view) {
        view.completed = true;
    }

    public static boolean ˏ(UnityAdsVideoPlayView view) {
        return view.completed;
    }

    // Compile-only: nothing reads what these would change.
    public static void ʽ(UnityAdsVideoPlayView view) {
    }

    public static void ι(UnityAdsVideoPlayView view) {
    }

    public static void ᵔ(UnityAdsVideoPlayView view) {
    }
}
