package app.core;

import android.content.Context;

/**
 * Posted when an offered app has been installed: the "Your Reward" notification, the reward
 * dialog, then the app is recorded as installed and its offer retired.
 */
final class PackageAddedTask implements Runnable
{
    private final String pkg;
    private final Context context;

    PackageAddedTask(String pkg, Context context) {
        this.pkg = pkg;
        this.context = context;
    }

    public void run() {
        AdItem item = AdRewardManager.currentItem;
        // Only the offer currently shown counts. Any other package installed is ignored.
        if (item == null || !pkg.equals(item.getPackage())) {
            return;
        }
        AdRewardManager.notifyReward(item);
        AdRewardManager.findAndShowReward(pkg);
        // Runs last, after the notification and the reward dialog, so the offer is retired only
        // once rewarded.
        AdRewardManager.onAppInstalled(context);
    }
}
