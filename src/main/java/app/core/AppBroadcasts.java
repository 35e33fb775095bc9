package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * The ad library's front: the host activity's lifecycle calls and the broadcasts AppReceiver gets
 * (app installed, boot, the library's alarms), handed to AdRewardManager.
 */
public final class AppBroadcasts
{
    /** While set, no offer notification is shown. */
    public static boolean justInstalled;

    public static void init(Context context) {
        AdRewardManager.ensureInit(context);
    }

    /**
     * themeId and allowSkip are the values AdDialog reads for its theme and for the Skip button.
     */
    public static void start(Context context, AdHostCallback callback, IncentiveConfig config, boolean showNow, int themeId, boolean allowSkip) {
        AdRewardManager.setup(context, callback, config, showNow, themeId, allowSkip);
    }

    public static void resume(Context context) {
        AdRewardManager.onResume(context);
    }

    /** Keeps the offers' show state. */
    public static void pause() {
        AdRewardManager.saveConfig();
    }

    public static void stop() {
        // Alarms are set when the host activity stops.
        AdRewardManager.scheduleAlarms();
    }

    /** Lets the activity go: later broadcasts start from the context they come with. */
    public static void destroy() {
        AdRewardManager.setCallback(null);
        // Dropping the callback and the context stops the library from holding the finished
        // activity.
        AdRewardManager.appContext = null;
    }

    /** Shows the next offer; on the main thread. */
    public static void refresh() {
        AdRewardManager.showNextAd();
    }

    public static void dispatch(Context context, Intent intent) {
        // Any action other than package-added and boot is treated as an alarm. A missing or
        // unknown code reads as 0 and does nothing.
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            AdRewardManager.onPackageAdded(context, intent.getData());
        }
        else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Alarms do not survive a reboot, so boot sets them again.
            AdRewardManager.rescheduleAlarms(context);
        }
        else {
            // An alarm of the library fired: it is no longer pending, so the next stop() sets it again
            switch (intent.getIntExtra(AdUtils.EXTRA_ALARM, 0)) {
                case 65474:
                    // Each alarm case marks its key true before doing its work.
                    JsonStore.putBoolean(context, "com.libxyz.KEY_ALARM_AD", true);
                    AdRewardManager.fetchAd(context, 0);
                    break;
                case 65475:
                    JsonStore.putBoolean(context, "com.libxyz.KEY_ALARM_INCENTIVE", true);
                    AdRewardManager.fetchLevel(context, 0);
                    break;
                case 65476:
                    JsonStore.putBoolean(context, "com.libxyz.KEY_ALARM_NOTIFICATION", true);
                    AdRewardManager.showNotification(context);
                    break;
                case 65477:
                    // The pause on offers after an install is over
                    JsonStore.putBoolean(context, "com.libxyz.KEY_LAST_INSTALL_APP", false);
                    break;
            }
        }
    }
}
