// Stands in for Unity Ads 1.x's mute button (com.unity3d.ads.android.view.UnityAdsMuteVideoButton): only its states.
package com.unity3d.ads.android.view;

public class UnityAdsMuteVideoButton {
    public enum UnityAdsMuteVideoButtonState { UnMuted, Muted }
}
