/*
 * Holds a lookup table from each UnityAds log level's ordinal to a fixed case number, INFO 1,
 * DEBUG 2, WARNING 3 and ERROR 4, filled once when the class loads.
 */
package app.core;

import com.unity3d.ads.android.UnityAdsDeviceLog;

public final class LogLevelSwitchMap
{
    public static final int[] $SwitchMap$com$unity3d$ads$android$UnityAdsDeviceLog$UnityAdsLogLevel;
    
    static {
        // The array is sized by the enum's constant count, so every ordinal indexes it, and any
        // level not mapped below reads as 0.
        $SwitchMap$com$unity3d$ads$android$UnityAdsDeviceLog$UnityAdsLogLevel = new int[UnityAdsDeviceLog.UnityAdsLogLevel.values().length];
        // Each assignment is guarded on its own, so a level missing from the enum at runtime only
        // leaves its slot at 0 and does not stop class initialization.
        try {
            LogLevelSwitchMap.$SwitchMap$com$unity3d$ads$android$UnityAdsDeviceLog$UnityAdsLogLevel[UnityAdsDeviceLog.UnityAdsLogLevel.INFO.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            LogLevelSwitchMap.$SwitchMap$com$unity3d$ads$android$UnityAdsDeviceLog$UnityAdsLogLevel[UnityAdsDeviceLog.UnityAdsLogLevel.DEBUG.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            LogLevelSwitchMap.$SwitchMap$com$unity3d$ads$android$UnityAdsDeviceLog$UnityAdsLogLevel[UnityAdsDeviceLog.UnityAdsLogLevel.WARNING.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            LogLevelSwitchMap.$SwitchMap$com$unity3d$ads$android$UnityAdsDeviceLog$UnityAdsLogLevel[UnityAdsDeviceLog.UnityAdsLogLevel.ERROR.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
    }
}
