/*
 * Wraps Android system services for the ad library: alarms aimed at AppReceiver, notifications
 * posted on a channel where the system needs one, package and manifest metadata lookups, a
 * connectivity check and a coloured rounded drawable. Every method is static and takes the Context
 * it needs, and the class keeps no state.
 */
package app.core;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * The ad library's Android helpers: alarms, notifications, package and network queries, the
 * rounded button background.
 */
final class AdUtils
{
    /** The extra that carries an alarm's request code to AppReceiver. */
    static final String EXTRA_ALARM = "com.libxyz.ALARM";

    /** At atMillis AppReceiver gets a broadcast carrying requestCode; a later call with the same code replaces it. */
    static void scheduleAlarm(Context context, int requestCode, long atMillis) {
        // The receiver is named by class string, and the request code rides both as the extra and
        // as the PendingIntent's request code, so alarms with different codes stay separate.
        Intent intent = new Intent().setClassName(context, "app.core.AppReceiver").putExtra(EXTRA_ALARM, requestCode);
        // FLAG_UPDATE_CURRENT refreshes the extra on a matching pending intent, and FLAG_IMMUTABLE
        // keeps it from being changed when sent; RTC fires at wall-clock time without waking the
        // device.
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, atMillis, pending);
    }

    static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags 0 is enough to find any installed package; a missing one throws, which is read
            // as not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    static String getAppLabel(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    static void showNotification(Context context, PendingIntent intent, String title, String text, int icon, String ticker, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context);
        // Channels exist from API 26; creating the same channel id again on each call is allowed
        // and keeps the one already made.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("com.libxyz", "Offers", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("com.libxyz");
        }
        // Auto-cancel removes the notification once tapped, and the id decides which earlier
        // notification this one replaces.
        builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(text)
                .setContentIntent(intent).setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    static boolean canShowAd(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the manager gives null, which is read as offline.
        return network != null && network.isConnected();
    }

    static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no metadata block, lacks the key, or the app's own
            // package is not found.
            return info.metaData == null ? null : info.metaData.getString(key);
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    static Drawable create(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
