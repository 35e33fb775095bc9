/*
 * Maps each mute-button state's ordinal to a small case number, UnMuted to 1 and Muted to 2, so a
 * switch can branch on the array value; any other state reads 0.
 */
package app.core;

import com.unity3d.ads.android.view.UnityAdsMuteVideoButton;

// Switch indices for the mute button states.
public final class MuteStateSwitchMap {

    public static final int[] $SwitchMap$com$unity3d$ads$android$view$UnityAdsMuteVideoButton$UnityAdsMuteVideoButtonState = new int[UnityAdsMuteVideoButton.UnityAdsMuteVideoButtonState.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time leaves its slot
        // at 0 and the other slot is still filled.
        try {
            $SwitchMap$com$unity3d$ads$android$view$UnityAdsMuteVideoButton$UnityAdsMuteVideoButtonState[UnityAdsMuteVideoButton.UnityAdsMuteVideoButtonState.UnMuted.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$unity3d$ads$android$view$UnityAdsMuteVideoButton$UnityAdsMuteVideoButtonState[UnityAdsMuteVideoButton.UnityAdsMuteVideoButtonState.Muted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
