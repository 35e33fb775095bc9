/*
 * Runs a cross-promotion ad feature: it parses a cached JSON list of promoted apps from external
 * storage, shows them one at a time in a dialog or a notification, records which ones the user
 * chose to download, and shows a reward once a promoted package is installed. All state lives in
 * static fields, so init has to run first, through setup or ensureInit, before other methods read
 * items, downloadList, installInfo or incentiveConfig. Network requests through HttpHelper refresh
 * the level config and the ad list, and the fetchingLevel and fetchingAd flags keep a second
 * request from starting while one is marked in flight. Flags and times are kept in
 * SharedPreferences through JsonStore, while the install, download and ad lists are written as
 * JSON files under cacheDir. scheduleAlarms and rescheduleAlarms register alarms through AdUtils
 * from times stored under preference keys.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRewardManager
{
    /**
     * Created on the main looper in init; onPackageAdded posts its task through it so that work
     * runs on the UI thread.
     */
    private static Handler mainHandler;
    /**
     * Set by init and by onResume; several entry points treat null here as "not yet initialised"
     * and return early or call init.
     */
    static Context appContext;
    /**
     * Read from key "nu" of the ads config; used in days both for the ad refetch due time and for
     * the ad alarm offset.
     */
    private static int adIntervalDays;
    /**
     * Read from key "nv"; an item's showCount must stay below this for showNextAd to show it, and
     * reaching it marks the item done.
     */
    private static int maxLevel;
    /**
     * Prefix joined with an item's image name; FileUtil.fileNameFor of the joined string names the
     * cached image file in cacheDir.
     */
    public static String imageBase;
    /**
     * Item being shown or awaiting install, set by showNextAd, onResume and onPackageAdded and
     * cleared by onAppInstalled; several methods dereference it without a null check.
     */
    static AdItem currentItem;
    /**
     * Raw Vector of AdItem, replaced as a whole by parseConfig; index points into it.
     */
    static Vector items;
    /**
     * InstalledRecord entries loaded from installJsonFile and appended by onAppInstalled;
     * parseConfig consults it to mark already installed ads as shown.
     */
    private static Vector installedList;
    static IncentiveConfig incentiveConfig;
    static InstallInfo installInfo;
    /**
     * DownloadRecord entries mirrored in rewardInfoFile; loadDownloads clears and refills this
     * same Vector, so references to it stay valid.
     */
    static Vector downloadList;
    /**
     * Position in items where showNextAd and showNotification start; stored in the ads JSON under
     * "index" and wrapped to 0 when past the end.
     */
    static int index;
    /**
     * True while a level request is marked in flight; only init and resetFetchingLevel set it back
     * to false.
     */
    static boolean fetchingLevel;
    static boolean fetchingAd;
    /**
     * Kept so a reward dialog that is still showing can be dismissed before a new one replaces it.
     */
    private static RewardDialog rewardDialog;
    private static AdHostCallback callback;
    private static final String baseDirPath;
    static final File baseDir;
    public static final File cacheDir;
    private static final File adsJsonFile;
    private static final File installJsonFile;
    static final File downloadInfoFile;
    static final File rewardInfoFile;
    public static boolean allowSkip;
    public static int themeId;
    
    static {
        // The "v4" subdirectory name matches the version check in cleanOldDirs, which treats
        // sibling directories whose number is below 4 as old and cleans them.
        baseDirPath = Environment.getExternalStorageDirectory().toString() + "/.emergency";
        baseDir = new File(AdRewardManager.baseDirPath);
        cacheDir = new File(AdRewardManager.baseDir, "v4");
        adsJsonFile = new File(AdRewardManager.cacheDir, "com.libxyz.FILE_ADS_JSON");
        installJsonFile = new File(AdRewardManager.cacheDir, "com.libxyz.FILE_INSTALL_JSON");
        downloadInfoFile = new File(AdRewardManager.cacheDir, "com.libxyz.FILE_DOWNLOAD_INFO_NEW");
        rewardInfoFile = new File(AdRewardManager.cacheDir, "reward_info");
        AdRewardManager.themeId = android.R.style.Theme_Translucent_NoTitleBar;
        AdRewardManager.allowSkip = true;
    }
    
    /**
     * Rebuilds all state from storage: it replaces items and both lists with empty vectors,
     * migrates old preference data, reloads downloads, installs, the incentive config and the ads
     * config, and resets the fetch flags. Any in-memory showCount or currentItem list is therefore
     * discarded and comes back only through the cached files.
     */
    private static synchronized void init(final Context appContext) {
        AdRewardManager.appContext = appContext;
        AdRewardManager.mainHandler = new Handler(appContext.getMainLooper());
        AdRewardManager.items = new Vector();
        AdRewardManager.installedList = new Vector();
        AdRewardManager.downloadList = new Vector();
        final SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.libxyz.SHARED_PREF", Context.MODE_PRIVATE);
        // A stored library version below 4 (or none, read as 1) clears the cached incentive JSON
        // and sets the first-download flag, so the next fetchLevel asks for fresh data.
        if (sharedPreferences.getInt("com.libxyz.KEY_LIB_VER", 1) < 4) {
            JsonStore.putString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON", null);
            final SharedPreferences.Editor edit = appContext.getSharedPreferences("com.libxyz.SHARED_PREF", Context.MODE_PRIVATE).edit();
            edit.putInt("com.libxyz.KEY_LIB_VER", 4);
            edit.commit();
            JsonStore.putBoolean(appContext, "com.libxyz.KEY_INCENTIVE_FIRST_DOWNLOAD", true);
        }
        // Must come after downloadList is given a new Vector, because loadDownloads fills the
        // existing Vector and does nothing when it is null.
        loadDownloads();
        // With no cached incentive JSON but a config passed to setup, the config is cached here;
        // the read further down then calls update on that same object with its own JSON.
        if (JsonStore.getString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON") == null && AdRewardManager.incentiveConfig != null) {
            try {
                JsonStore.putString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON", AdRewardManager.incentiveConfig.toJson().toString());
            }
            catch (JSONException ex) {}
        }
        // baseDir is created before cacheDir because mkdir creates a single level and cacheDir
        // sits inside baseDir.
        if (!AdRewardManager.baseDir.exists()) {
            AdRewardManager.baseDir.mkdir();
        }
        if (!AdRewardManager.cacheDir.exists()) {
            AdRewardManager.cacheDir.mkdir();
        }
        try {
            // A missing or unreadable file leaves installedList empty.
            final String installJson = JsonStore.readFile(AdRewardManager.installJsonFile);
            if (installJson != null) {
                parseInstalled(installJson, AdRewardManager.installedList);
            }
        }
        catch (IOException ex) {}
        AdRewardManager.fetchingLevel = false;
        AdRewardManager.fetchingAd = false;
        AdRewardManager.installInfo = new InstallInfo();
        // -1 means no time stored yet; storing now makes the incentive due time count from the
        // first init instead of from zero.
        if (JsonStore.getLong(appContext, "com.libxyz.KEY_LAST_TIME_INCENTIVE") == -1L) {
            JsonStore.putLong(appContext, "com.libxyz.KEY_LAST_TIME_INCENTIVE", System.currentTimeMillis());
        }
        try {
            final String string = JsonStore.getString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON");
            // Without cached incentive JSON the first-download flag is set so fetchLevel requests
            // the levels regardless of the due time.
            if (string != null) {
                final JSONObject jsonObject = new JSONObject(string);
                if (AdRewardManager.incentiveConfig != null) {
                    AdRewardManager.incentiveConfig.update(jsonObject);
                }
                else {
                    AdRewardManager.incentiveConfig = new IncentiveConfig(jsonObject);
                }
            }
            else {
                JsonStore.putBoolean(appContext, "com.libxyz.KEY_INCENTIVE_FIRST_DOWNLOAD", true);
            }
        }
        catch (JSONException ex) {}
        // If the file cannot be read or fails to parse, items stays the empty Vector created
        // above.
        String adsJson = null;
        try {
            adsJson = JsonStore.readFile(AdRewardManager.adsJsonFile);
        }
        catch (IOException ex) {}
        try {
            if (adsJson != null) {
                parseConfig(appContext, adsJson);
            }
        }
        catch (JSONException ex) {}
    }
    
    static void resetFetchingLevel() {
        AdRewardManager.fetchingLevel = false;
    }
    
    /**
     * Linear scan returning the first item with a matching package, or null; items without a
     * package are skipped.
     */
    private static AdItem findItemByPackage(final String packageName) {
        for (final AdItem adItem : (Vector<AdItem>) AdRewardManager.items) {
            final String pkg = adItem.getPackage();
            if (pkg != null && pkg.equals(packageName)) {
                return adItem;
            }
        }
        return null;
    }
    
    /**
     * True when an install record has the same package and a version at least the ad's version; ad
     * version 3 with record 3 gives true, with record 2 gives false.
     */
    private static boolean isRecentlyInstalled(final AdItem adItem) {
        for (final InstalledRecord installedRecord : (Vector<InstalledRecord>) AdRewardManager.installedList) {
            final String pkg = adItem.getPackage();
            if (pkg != null && pkg.equals(installedRecord.getPackage()) && adItem.getVersion() <= installedRecord.getVersion()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Needs currentItem and incentiveConfig to be non-null. It sets the last-install flag, which
     * makes showNextAd and showNotification return early while it stays set, schedules an alarm
     * daysAfterInstall days ahead (2 days gives now + 172800000 ms), records and persists the
     * install, marks the item shown, deletes its cached image and clears currentItem.
     */
    static void onAppInstalled(final Context context) {
        JsonStore.putBoolean(context, "com.libxyz.KEY_LAST_INSTALL_APP", true);
        final long currentTimeMillis = System.currentTimeMillis();
        JsonStore.putLong(context, "KEY_LAST_APP_INSTALL_TIME", currentTimeMillis);
        AdUtils.scheduleAlarm(context, 65477, AdRewardManager.incentiveConfig.getDaysAfterInstall() * DateUtils.DAY_IN_MILLIS + currentTimeMillis);
        AdRewardManager.installedList.add(new InstalledRecord(AdRewardManager.currentItem.getPackage(), AdRewardManager.currentItem.getVersion()));
        JsonStore.writeFile(AdRewardManager.installJsonFile, serializeInstalled(AdRewardManager.installedList));
        AdRewardManager.currentItem.markShown();
        final File file = new File(AdRewardManager.cacheDir, FileUtil.fileNameFor(AdRewardManager.imageBase + AdRewardManager.currentItem.getImageName()));
        if (file.exists()) {
            file.delete();
        }
        AdRewardManager.currentItem = null;
    }
    
    /**
     * Lazy initialisation; because init resets items and the lists, calling it again only when one
     * of these three is null avoids wiping live state.
     */
    static void ensureInit(final Context context) {
        if (AdRewardManager.appContext == null || AdRewardManager.incentiveConfig == null || AdRewardManager.installInfo == null) {
            init(context);
        }
    }
    
    static void resetFetchingAd() {
        AdRewardManager.fetchingAd = false;
    }
    
    static void resetIndex() {
        AdRewardManager.index = 0;
    }
    
    /**
     * Returns null on a JSON error, which is what writeFile then receives.
     */
    private static String serializeInstalled(final Vector vector) {
        try {
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < vector.size(); ++i) {
                jsonArray.put(((InstalledRecord) vector.get(i)).toJson());
            }
            return jsonArray.toString();
        }
        catch (JSONException ex) {
            return null;
        }
    }
    
    /**
     * Matches only records whose package field equals this host app's package name; the record's
     * key holds the promoted package, which is compared with each item's package. A null record
     * gives null.
     */
    private static AdItem findItemForRecord(final Context context, final DownloadRecord downloadRecord) {
        if (downloadRecord == null) {
            return null;
        }
        if (!downloadRecord.getPackage().equals(context.getPackageName())) {
            return null;
        }
        for (final AdItem adItem : (Vector<AdItem>) AdRewardManager.items) {
            if (adItem.getPackage().equals(downloadRecord.getKey())) {
                return adItem;
            }
        }
        return null;
    }
    
    /**
     * Public entry that runs the install handling only when there is a current item and a context
     * to use.
     */
    public static void handleCurrentInstall() {
        if (AdRewardManager.currentItem == null || AdRewardManager.appContext == null) {
            return;
        }
        onAppInstalled(AdRewardManager.appContext);
    }
    
    /**
     * Expects an Activity as context because it reads the launch intent. The notification extra is
     * handled first; pending downloads then take priority, and the method returns after the
     * download path even when no dialog was shown, so the completed-action path runs only when no
     * download records exist.
     */
    public static void onResume(final Context appContext) {
        if (!JsonStore.getBoolean(appContext, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        AdRewardManager.appContext = appContext;
        ensureInit(appContext);
        final Intent intent = ((Activity)appContext).getIntent();
        // Opened from the offer notification
        if (intent.getIntExtra("show_lib_add", 0) == 7945) {
            // Resetting the extra stops a later resume carrying the same intent from showing the
            // ad again.
            intent.putExtra("show_lib_add", 0);
            showNextAd();
        }
        loadDownloads();
        if (DownloadRecord.hasAny(AdRewardManager.downloadList)) {
            // Picks the first record that is downloaded but not yet rewarded; with none, record
            // stays null and findItemForRecord returns null.
            if (AdRewardManager.currentItem == null) {
                DownloadRecord record = null;
                for (final DownloadRecord downloadRecord : (Vector<DownloadRecord>) AdRewardManager.downloadList) {
                    if (downloadRecord.isDownloaded() && !downloadRecord.isRewarded()) {
                        record = downloadRecord;
                        break;
                    }
                }
                AdRewardManager.currentItem = findItemForRecord(appContext, record);
            }
            // The reward dialog needs the promoted package to be installed, not only downloaded.
            if (AdRewardManager.currentItem != null && AdUtils.isInstalled(appContext, AdRewardManager.currentItem.getPackage())) {
                showRewardDialog(AdRewardManager.currentItem.getPackage(), false);
            }
            return;
        }
        final ActionInfo actionInfo = ActionHelper.getCompletedAction(appContext);
        // The action path runs only when isShowActionReward is true, which showRewardDialog sets
        // on its download path and clears on its action path.
        if (actionInfo == null || !JsonStore.getBoolean(appContext, "isShowActionReward", false) || AdRewardManager.items == null) {
            return;
        }
        for (final AdItem currentItem : (Vector<AdItem>) AdRewardManager.items) {
            if (currentItem.getPackage().equals(actionInfo.getPkg())) {
                AdRewardManager.currentItem = currentItem;
                showRewardDialog(currentItem.getPackage(), true);
                return;
            }
        }
    }
    
    /**
     * Both requests check their own flags and due times, so either may send nothing.
     */
    public static void fetchConfig(final Context context, final int retries) {
        fetchLevel(context, retries);
        fetchAd(context, retries);
    }
    
    /**
     * The uri text has the form "package:<name>"; for "package:com.a.b" the substring gives
     * "com.a.b". A currentItem that is already set is kept even when it is a different package,
     * and the task is posted only when some current item exists.
     */
    public static void onPackageAdded(final Context context, final Uri uri) {
        if (uri == null) {
            return;
        }
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        final String packageName = uri.toString().substring("package:".length());
        if (AdRewardManager.currentItem == null) {
            loadDownloads();
            AdRewardManager.currentItem = findItemForRecord(context, DownloadRecord.find(AdRewardManager.downloadList, packageName));
        }
        if (AdRewardManager.currentItem == null) {
            return;
        }
        AdRewardManager.mainHandler.post(new PackageAddedTask(packageName, context));
    }
    
    static void parseConfigFromJson(final Context context, final String json) throws JSONException {
        parseConfig(context, json);
    }
    
    /**
     * The ad-lib flag defaults to true and is copied into the background flag that every other
     * entry point checks, so turning the library off here also stops alarms, notifications and
     * fetches. With no config given, one default level string built from the app label is used for
     * all three levels. An ad is shown at once only when no download record or completed action is
     * waiting, since those lead to reward dialogs on resume instead.
     */
    public static void setup(final Context context, final AdHostCallback callback, final IncentiveConfig incentiveConfig, final boolean showNow, final int themeId, final boolean allowSkip) {
        final boolean enabled = JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_AD_LIB", true);
        JsonStore.putBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", enabled);
        if (!enabled) {
            return;
        }
        AdRewardManager.callback = callback;
        IncentiveConfig config;
        if (incentiveConfig == null) {
            final String defaultLevel = "No|" + AdUtils.getAppLabel(context) + "| |" + "Thank You for Downloading <BR>APP_NAME.";
            config = new IncentiveConfig(defaultLevel, defaultLevel, defaultLevel);
        }
        else {
            config = incentiveConfig;
        }
        AdRewardManager.incentiveConfig = config;
        AdRewardManager.themeId = themeId;
        AdRewardManager.allowSkip = allowSkip;
        init(context);
        fetchConfig(context, 0);
        final boolean hasAny = DownloadRecord.hasAny(AdRewardManager.downloadList);
        if (showNow && !hasAny && !ActionHelper.hasAnyCompletedAction(context)) {
            showNextAd();
        }
        cleanOldDirs(AdRewardManager.baseDir);
    }
    
    /**
     * Writes both flags: setup reads the ad-lib one, and all other entry points read the
     * background one.
     */
    public static void setEnabled(final Context context, final boolean enabled) {
        JsonStore.putBoolean(context, "com.libxyz.KEY_ENABLED_AD_LIB", enabled);
        JsonStore.putBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", enabled);
    }
    
    static void cleanOldDirsFor(final File file) {
        cleanOldDirs(file);
    }
    
    static void findAndShowReward(final String packageName) {
        showRewardDialog(packageName, false);
    }
    
    /**
     * Appends to the given vector; a JSON error stops parsing and keeps the entries added before
     * it.
     */
    private static void parseInstalled(final String json, final Vector vector) {
        try {
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                vector.add(new InstalledRecord(jsonObject));
            }
        }
        catch (JSONException ex) {
            return;
        }
    }
    
    /**
     * Needs currentItem and appContext to be set. Downloads are reloaded from file first so
     * records written elsewhere are not lost, then a new record is added, or an existing one is
     * repointed to this host app with a fresh time, and the list is written back.
     */
    public static void recordDownload(final String packageName, final boolean levelAllowed) {
        AdRewardManager.currentItem.markShown();
        loadDownloads();
        final DownloadRecord record = DownloadRecord.find(AdRewardManager.downloadList, packageName);
        if (record == null) {
            final DownloadRecord newRecord = new DownloadRecord(packageName, AdRewardManager.appContext.getPackageName(), System.currentTimeMillis(), levelAllowed);
            AdRewardManager.downloadList.add(newRecord);
        }
        else {
            record.setPackage(AdRewardManager.appContext.getPackageName());
            record.setTime(System.currentTimeMillis());
        }
        JsonStore.writeFile(AdRewardManager.rewardInfoFile, DownloadRecord.serialize(AdRewardManager.downloadList));
    }
    
    static void notifyReward(final AdItem adItem) {
        final DownloadRecord record = DownloadRecord.find(AdRewardManager.downloadList, adItem.getPackage());
        // Sends nothing unless a record for this item exists, belongs to this host app, has not
        // been rewarded yet, and the config has download text for the item's level.
        if (record == null || !record.getPackage().equals(AdRewardManager.appContext.getPackageName()) || record.isRewarded() || AdRewardManager.incentiveConfig.getDownloadText(adItem.getLevel()) == null) {
            return;
        }
        final Intent launchIntent = AdRewardManager.appContext.getPackageManager().getLaunchIntentForPackage(AdRewardManager.appContext.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(AdRewardManager.appContext, 0, launchIntent, 0);
        final String message = "Thank You for downloading " + adItem.getTitle();
        final String label = AdUtils.getAppLabel(AdRewardManager.appContext);
        // Falls back to the ad title when the host app label is unavailable.
        final String title = label != null ? label : adItem.getTitle();
        AdUtils.showNotification(AdRewardManager.appContext, pendingIntent, title, message, AdRewardManager.appContext.getApplicationInfo().icon, "Your Reward", 12445);
        // Marking and saving the record as rewarded makes a second call for the same item return
        // at the guard above.
        record.markRewarded();
        JsonStore.writeFile(AdRewardManager.rewardInfoFile, DownloadRecord.serialize(AdRewardManager.downloadList));
    }
    
    public static void setCallback(final AdHostCallback callback) {
        AdRewardManager.callback = callback;
    }
    
    /**
     * With ads set, the due time is the stored install time plus adIntervalDays days; with install
     * time T and 3 days that is T + 259200000 ms. Otherwise it is the last incentive time plus
     * incentiveDays days. DAY_IN_MILLIS is a long, so the products are computed in long and do not
     * overflow int.
     */
    private static synchronized boolean isIncentiveDue(final boolean ads) {
        long dueTime;
        if (ads) {
            try {
                // Read or parse failures are ignored and the values already held by installInfo
                // are used.
                AdRewardManager.installInfo.load(new JSONObject(JsonStore.readFile(AdRewardManager.downloadInfoFile)));
            }
            catch (IOException ex3) {}
            catch (JSONException ex2) {}
            dueTime = AdRewardManager.installInfo.getInstallTime() + AdRewardManager.adIntervalDays * DateUtils.DAY_IN_MILLIS;
        }
        else {
            dueTime = JsonStore.getLong(AdRewardManager.appContext, "com.libxyz.KEY_LAST_TIME_INCENTIVE") + AdRewardManager.incentiveConfig.getIncentiveDays() * DateUtils.DAY_IN_MILLIS;
        }
        return System.currentTimeMillis() >= dueTime;
    }
    
    /**
     * Loops through items from index until it shows a dialog or hits an exit condition: library
     * disabled, no items, every item done, first call ever, or the last-install flag set. A done
     * item is skipped; an item that reached maxLevel shows is marked done and skipped. With 3
     * items and index 3, index wraps to 0 before the item is read.
     */
    public static void showNextAd() {
        while (AdRewardManager.appContext != null && !AdDialog.showing) {
            if (!JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
                return;
            }
            final int size = AdRewardManager.items.size();
            if (size <= 0) {
                return;
            }
            if (noPendingItems()) {
                return;
            }
            // The very first call only clears the flag and returns, so the first ad appears on a
            // later call.
            final boolean firstCall = JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_FIRST_CALL_SHOW_AD", true);
            if (firstCall) {
                JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_FIRST_CALL_SHOW_AD", false);
            }
            if (firstCall || JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_LAST_INSTALL_APP", false)) {
                return;
            }
            if (AdRewardManager.index > size - 1) {
                AdRewardManager.index = 0;
            }
            final AdDialog adDialog = new AdDialog(AdRewardManager.appContext);
            AdRewardManager.currentItem = (AdItem) AdRewardManager.items.get(AdRewardManager.index);
            if (!AdRewardManager.currentItem.isDone()) {
                // The show count is reset only for items not yet done.
                if (AdRewardManager.currentItem.needsReset()) {
                    AdRewardManager.currentItem.setShowCount(0);
                    AdRewardManager.currentItem.setDone(false);
                }
                if (AdRewardManager.currentItem.getShowCount() < AdRewardManager.maxLevel) {
                    // The count is raised before the display check below, so an attempt that
                    // returns without showing still counts.
                    AdRewardManager.currentItem.incrementShowCount();
                    final boolean levelAllowed = canShowLevel(AdRewardManager.appContext, AdRewardManager.currentItem.getLevel());
                    adDialog.bind(AdRewardManager.callback, AdRewardManager.currentItem, AdRewardManager.incentiveConfig, levelAllowed);
                    // When AdUtils.canShowAd is false and the item's image is not cached, it
                    // returns without showing and without advancing index, so the same item is
                    // tried on the next call.
                    if (!AdUtils.canShowAd(AdRewardManager.appContext) && !new File(AdRewardManager.cacheDir, FileUtil.fileNameFor(AdRewardManager.imageBase + AdRewardManager.currentItem.getImageName())).exists()) {
                        return;
                    }
                    adDialog.show();
                    return;
                }
                AdRewardManager.currentItem.setDone(true);
                AdRewardManager.currentItem = null;
            }
            ++AdRewardManager.index;
        }
    }
    
    /**
     * Posts the offer notification after the same kind of guards as showNextAd plus the
     * justInstalled flag from AppBroadcasts.
     */
    public static void showNotification(final Context context) {
        if (AppBroadcasts.justInstalled) {
            return;
        }
        if (JsonStore.getBoolean(context, "com.libxyz.KEY_LAST_INSTALL_APP", false)) {
            return;
        }
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        if (AdRewardManager.items.size() <= 0) {
            return;
        }
        if (noPendingItems()) {
            return;
        }
        AdItem adItem;
        int i = AdRewardManager.index;
        final int size = AdRewardManager.items.size();
        // Look for an item to advertise, starting at the current index
        if (AdRewardManager.items != null && size != 0) {
            // Checks at most size items, starting at index and wrapping to 0. An item is chosen
            // when its showCount is 0 or maxLevel - 1 and its extra is null, empty or "null";
            // every other item is passed over. With maxLevel 3, showCounts [1, 2, 0], empty extras
            // and index 0, item 0 is passed over and item 1 is chosen.
            int checked = 0;
            while (true) {
                if (checked >= size) {
                    adItem = null;
                    break;
                }
                ++checked;
                if (i >= size) {
                    i = 0;
                }
                adItem = (AdItem) AdRewardManager.items.get(i);
                final int showCount = adItem.getShowCount();
                final String extra = adItem.getExtra();
                if ((showCount == AdRewardManager.maxLevel - 1 || showCount == 0) && (extra == null || extra.equals("") || extra.equalsIgnoreCase("null"))) {
                    break;
                }
                if (!AdUtils.isInstalled(AdRewardManager.appContext, adItem.getPackage()) && showCount != AdRewardManager.maxLevel) {
                    ++i;
                    continue;
                }
                ++i;
            }
        }
        else {
            adItem = null;
        }
        if (adItem == null) {
            return;
        }
        final PackageManager packageManager = context.getPackageManager();
        final String metaData = AdUtils.getMetaData(context, "com.libxyz.notification_activity");
        Intent launchIntent = null;
        // A manifest meta-data entry may name the activity to open; an unknown class leaves the
        // intent null and the launch intent is used.
        if (metaData != null) {
            try {
                launchIntent = new Intent(context, Class.forName(metaData));
            }
            catch (ClassNotFoundException ex) {}
        }
        if (launchIntent == null) {
            launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        }
        // onResume looks for this same value and calls showNextAd when it finds it.
        launchIntent.putExtra("show_lib_add", 7945);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 4587, launchIntent, 0);
        String text;
        // canShowLevel true gives the item's own reward text; false gives the config's label for
        // the item's level. A null text means no notification.
        if (canShowLevel(context, adItem.getLevel())) {
            text = adItem.getRewardText();
        }
        else {
            text = AdRewardManager.incentiveConfig.getLevelLabel(adItem.getLevel());
        }
        if (text == null) {
            return;
        }
        final CharSequence applicationLabel = packageManager.getApplicationLabel(context.getApplicationInfo());
        String title;
        if (applicationLabel != null) {
            title = applicationLabel.toString();
        }
        else {
            title = adItem.getTitle();
        }
        AdUtils.showNotification(context, pendingIntent, title, text, context.getApplicationInfo().icon, "Amazing Offer", 4587);
    }
    
    /**
     * Requests level data when none is in flight and either the first-download flag is set or the
     * incentive interval has passed; fetchingLevel stays true until resetFetchingLevel or init
     * clears it.
     */
    public static void fetchLevel(final Context context, final int retries) {
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        final boolean firstDownload = JsonStore.getBoolean(context, "com.libxyz.KEY_INCENTIVE_FIRST_DOWNLOAD", true);
        if (!AdRewardManager.fetchingLevel && (firstDownload || isIncentiveDue(false))) {
            AdRewardManager.fetchingLevel = true;
            final String url = "http://server.example/fetchlevel.php?lib_ver=4&pkg=" + context.getPackageName();
            HttpHelper.get(new IncentiveDataCallback(context, firstDownload), url, retries);
        }
    }
    
    /**
     * "nu", "nv", "imgbase" and "data" are required, so a missing one throws; "index" defaults to
     * 0. A new item with the same package as an old one keeps the old showCount and is marked not
     * done. Installed packages, or ones recorded at an equal or newer version, are marked shown.
     */
    private static void parseConfig(final Context context, final String json) throws JSONException {
        if (json == null) {
            return;
        }
        final Vector vector = new Vector();
        final JSONObject jsonObject = new JSONObject(json);
        AdRewardManager.adIntervalDays = jsonObject.getInt("nu");
        AdRewardManager.maxLevel = jsonObject.getInt("nv");
        AdRewardManager.imageBase = jsonObject.getString("imgbase");
        AdRewardManager.index = JsonUtil.getInt(jsonObject, "index", 0);
        final JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            final AdItem adItem = new AdItem((JSONObject) jsonArray.get(i));
            // findItemByPackage still scans the previous list here, which is why items is replaced
            // only after the loop.
            final AdItem previous = findItemByPackage(adItem.getPackage());
            if (previous != null) {
                adItem.setShowCount(previous.getShowCount());
                adItem.setDone(false);
            }
            vector.add(adItem);
        }
        AdRewardManager.items = vector;
        for (final AdItem adItem : (Vector<AdItem>) AdRewardManager.items) {
            if (AdUtils.isInstalled(context, adItem.getPackage()) || isRecentlyInstalled(adItem)) {
                adItem.markShown();
            }
        }
    }
    
    /**
     * Walks a directory tree: a subdirectory is cleaned recursively when the text after its first
     * "v" parses below 4, and anything that fails to parse counts as 0. "v3" gives 3 and is
     * cleaned, "v4" is kept, and "abc" (no "v", so substring(0)) fails to parse and is cleaned. A
     * download-info file whose install time is more than 1296000000 ms old makes its directory get
     * cleared.
     */
    private static void cleanOldDirs(final File file) {
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        final String[] list = file.list();
        if (list == null || list.length <= 0) {
            return;
        }
        for (final String name : list) {
            if (name == null) {
                continue;
            }
            final File child = new File(file, name);
            if (child.isDirectory()) {
                final String versionText = name.substring(1 + name.indexOf("v"));
                int version = 0;
                try {
                    version = Integer.parseInt(versionText);
                }
                catch (Exception ex2) {}
                if (version < 4) {
                    cleanOldDirs(child);
                }
            }
            else {
                final boolean legacy = name.equals("com.libxyz.FILE_DOWNLOAD_INFO");
                final boolean current = name.equals("com.libxyz.FILE_DOWNLOAD_INFO_NEW");
                if (!legacy && !current) {
                    continue;
                }
                try {
                    String content;
                    if (legacy) {
                        content = JsonStore.readLegacyFile(child);
                    }
                    else {
                        content = JsonStore.readFile(child);
                    }
                    // An unreadable file ends the whole scan of this directory, not only this
                    // entry.
                    if (content == null) {
                        return;
                    }
                    if (new InstallInfo(new JSONObject(content)).getInstallTime() + 1296000000L < System.currentTimeMillis()) {
                        // Clears the directory holding the file; for baseDir, whose name does not
                        // start with "v", only its plain files are deleted.
                        deleteOldDir(file);
                    }
                }
                catch (IOException | JSONException ex) {}
            }
        }
    }
    
    /**
     * Registers the alarms again from stored base times, each base plus its own offset; a time of
     * -1 means none was stored and that alarm is skipped.
     */
    public static void rescheduleAlarms(final Context context) {
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        final long lastInstallTime = JsonStore.getLong(context, "KEY_LAST_APP_INSTALL_TIME");
        if (lastInstallTime != -1L) {
            AdUtils.scheduleAlarm(context, 65477, lastInstallTime + 259200000L);
        }
        final long adAlarmTime = JsonStore.getLong(context, "KEY_ALARM_AD_TIME");
        if (adAlarmTime != -1L) {
            AdUtils.scheduleAlarm(context, 65474, adAlarmTime + AdRewardManager.adIntervalDays * DateUtils.DAY_IN_MILLIS);
        }
        final long incentiveAlarmTime = JsonStore.getLong(context, "KEY_ALARM_AD_TIME");
        if (incentiveAlarmTime != -1L) {
            AdUtils.scheduleAlarm(context, 65475, incentiveAlarmTime + AdRewardManager.incentiveConfig.getIncentiveDays() * DateUtils.DAY_IN_MILLIS);
        }
        final long notificationAlarmTime = JsonStore.getLong(context, "KEY_ALARM_AD_TIME");
        if (notificationAlarmTime != -1L) {
            AdUtils.scheduleAlarm(context, 65476, notificationAlarmTime + 259200000L);
        }
    }
    
    /**
     * Needs currentItem to be set. The download path requires a record for the package that
     * belongs to this host app, removes it and saves the list before anything is shown so the same
     * download is not rewarded twice. If an action is also completed the action reward text is
     * added; with download text "X" and reward text "Y" the texts are ["X", "Y"]. Nothing is shown
     * when no text was collected and the record was already rewarded.
     */
    private static synchronized void showRewardDialog(final String packageName, boolean forAction) {
        if (AdRewardManager.rewardDialog != null && AdRewardManager.rewardDialog.isShowing()) {
            AdRewardManager.rewardDialog.dismiss();
        }
        AdRewardManager.rewardDialog = null;
        boolean rewarded = false;
        final int level = AdRewardManager.currentItem.getLevel();
        final String actionId = AdRewardManager.currentItem.getActionId();
        final boolean actionPending = ActionHelper.hasCompletedAction(AdRewardManager.appContext, actionId);
        final Vector<String> texts = new Vector<String>();
        if (forAction) {
            if (actionId == null) {
                return;
            }
        }
        else {
            final DownloadRecord record = DownloadRecord.find(AdRewardManager.downloadList, packageName);
            if (record == null) {
                return;
            }
            if (!record.getPackage().equals(AdRewardManager.appContext.getPackageName())) {
                return;
            }
            rewarded = record.isRewarded();
            AdRewardManager.downloadList.remove(record);
            JsonStore.writeFile(AdRewardManager.rewardInfoFile, DownloadRecord.serialize(AdRewardManager.downloadList));
            final String downloadText = AdRewardManager.incentiveConfig.getDownloadText(level);
            // Empty strings and the literal "null" count as missing text.
            if (downloadText != null && !downloadText.equals("") && !downloadText.equalsIgnoreCase("null")) {
                texts.add(downloadText);
            }
            JsonStore.putBoolean(AdRewardManager.appContext, "isShowActionReward", true);
            if (actionPending) {
                forAction = true;
            }
        }
        if (forAction) {
            final String rewardText = AdRewardManager.incentiveConfig.getRewardText(level);
            if (rewardText != null && !rewardText.equals("") && !rewardText.equalsIgnoreCase("null")) {
                texts.add(rewardText);
            }
            JsonStore.putBoolean(AdRewardManager.appContext, "isShowActionReward", false);
        }
        if (texts.size() <= 0 && rewarded) {
            return;
        }
        // The completed action is consumed here, before the dialog is shown.
        if (actionPending) {
            ActionHelper.removeAction(AdRewardManager.appContext, actionId);
        }
        // A host callback always gets the texts; if its native ad is ready it handles the display
        // and no RewardDialog is created.
        if (AdRewardManager.callback != null) {
            final String[] textArray = new String[texts.size()];
            texts.toArray(textArray);
            AdRewardManager.callback.loadAdUnits(textArray);
            if (AdRewardManager.callback.isNativeAdReady()) {
                AdRewardManager.callback.loadAdUnit(textArray, AdRewardManager.currentItem, forAction);
                return;
            }
        }
        (AdRewardManager.rewardDialog = new RewardDialog(AdRewardManager.appContext)).bind(AdRewardManager.callback, AdRewardManager.currentItem, AdRewardManager.incentiveConfig, forAction);
        AdRewardManager.rewardDialog.show();
    }
    
    /**
     * Replaces the list contents only when the file has text other than "" or "null"; a missing or
     * empty file leaves the list as it was. A JSON error after clearing leaves only the records
     * parsed before it.
     */
    private static void loadDownloads() {
        try {
            final String content = JsonStore.readFile(AdRewardManager.rewardInfoFile);
            if (content != null) {
                final Vector vector = AdRewardManager.downloadList;
                if (!content.equals("") && !content.equalsIgnoreCase("null") && vector != null) {
                    vector.clear();
                    try {
                        final JSONArray jsonArray = new JSONArray(content);
                        final int length = jsonArray.length();
                        for (int i = 0; i < length; ++i) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            vector.add(new DownloadRecord(jsonObject));
                        }
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        catch (IOException ex) {}
    }
    
    /**
     * Saves the ads config first, then stores the callback's current ad readiness in preferences
     * so canShowLevel can answer later without a callback. Each alarm is scheduled once, guarded
     * by a flag that defaults to true and is set false afterwards; the ad and incentive alarms
     * also need a positive day count. With adIntervalDays 2 the ad alarm fires at now + 172800000
     * ms.
     */
    public static void scheduleAlarms() {
        if (AdRewardManager.appContext == null) {
            return;
        }
        if (!JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(AdRewardManager.appContext);
        saveConfig();
        final Context appContext = AdRewardManager.appContext;
        if (AdRewardManager.callback != null) {
            JsonStore.putBoolean(appContext, "CAN_SHOW_LEVEL_1_AD", AdRewardManager.callback.isVideoAdReady());
            JsonStore.putBoolean(appContext, "CAN_SHOW_LEVEL_2_AD", AdRewardManager.callback.isInterstitialReady());
            JsonStore.putBoolean(appContext, "CAN_SHOW_LEVEL_3_AD", AdRewardManager.callback.isRewardAdReady());
        }
        final long currentTimeMillis = System.currentTimeMillis();
        if (JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_AD", true) && AdRewardManager.adIntervalDays > 0) {
            JsonStore.putLong(AdRewardManager.appContext, "KEY_ALARM_AD_TIME", currentTimeMillis);
            JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_AD", false);
            AdUtils.scheduleAlarm(AdRewardManager.appContext, 65474, currentTimeMillis + AdRewardManager.adIntervalDays * DateUtils.DAY_IN_MILLIS);
        }
        if (JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_INCENTIVE", true) && AdRewardManager.incentiveConfig.getIncentiveDays() > 0) {
            JsonStore.putLong(AdRewardManager.appContext, "KEY_ALARM_AD_TIME", currentTimeMillis);
            JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_INCENTIVE", false);
            AdUtils.scheduleAlarm(AdRewardManager.appContext, 65475, currentTimeMillis + AdRewardManager.incentiveConfig.getIncentiveDays() * DateUtils.DAY_IN_MILLIS);
        }
        if (JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_NOTIFICATION", true)) {
            JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_NOTIFICATION", false);
            JsonStore.putLong(AdRewardManager.appContext, "KEY_ALARM_AD_TIME", currentTimeMillis);
            AdUtils.scheduleAlarm(AdRewardManager.appContext, 65476, currentTimeMillis + AdRewardManager.incentiveConfig.getNotificationDays() * DateUtils.DAY_IN_MILLIS);
        }
    }
    
    /**
     * Requests the ad list when none is in flight and either no cached ads file exists or the ad
     * interval has passed. A fetch recorded within the last hour skips the request and clears the
     * flag again.
     */
    public static void fetchAd(final Context context, final int retries) {
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        if (AdRewardManager.fetchingAd) {
            return;
        }
        if (!AdRewardManager.adsJsonFile.exists() || isIncentiveDue(true)) {
            AdRewardManager.fetchingAd = true;
            final String url = "http://server.example/fetch.php?lib_ver=4&cc=" + ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            try {
                final String info = JsonStore.readFile(AdRewardManager.downloadInfoFile);
                if (info != null) {
                    final JSONObject jsonObject = new JSONObject(info);
                    AdRewardManager.installInfo.load(jsonObject);
                    // Skip if a fetch already happened within the last hour
                    if (AdRewardManager.installInfo.isFetched() && AdRewardManager.installInfo.getFetchTime() + DateUtils.HOUR_IN_MILLIS > System.currentTimeMillis()) {
                        AdRewardManager.fetchingAd = false;
                        return;
                    }
                }
            }
            catch (IOException | JSONException ex) {}
            // The fetch time is recorded and saved before the request is sent, so the one-hour
            // skip above applies even if the request then fails.
            AdRewardManager.installInfo.setFetched(true);
            AdRewardManager.installInfo.setFetchTime(System.currentTimeMillis());
            try {
                JsonStore.writeFile(AdRewardManager.downloadInfoFile, AdRewardManager.installInfo.toJson().toString());
            }
            catch (JSONException ex4) {}
            HttpHelper.get(new AdDataCallback(context), url, retries);
        }
    }
    
    /**
     * Deletes the plain files directly in the directory, not its subdirectories, then removes the
     * directory itself only when its name starts with "v"; File.delete succeeds on a directory
     * only once it is empty.
     */
    private static void deleteOldDir(final File file) {
        if (!file.isDirectory()) {
            return;
        }
        final String[] list = file.list();
        if (list == null || list.length <= 0) {
            return;
        }
        for (final String name : list) {
            if (name != null) {
                final File child = new File(file, name);
                if (!child.isDirectory()) {
                    child.delete();
                }
            }
        }
        if (file.getName().startsWith("v")) {
            file.delete();
        }
    }
    
    public static void clearAll() {
        FileUtil.clearCache();
    }
    
    /**
     * Levels above 3 give true and levels 0 or below give false. Levels 1 to 3 give true when the
     * matching ad type is not ready, asked from the live callback or else read from the values
     * stored by scheduleAlarms; level 2 with an interstitial ready gives false.
     */
    private static boolean canShowLevel(final Context context, final int level) {
        if (level > 3) {
            return true;
        }
        switch (level) {
            case 1: {
                if (AdRewardManager.callback != null) {
                    return !AdRewardManager.callback.isVideoAdReady();
                }
                return !JsonStore.getBoolean(context, "CAN_SHOW_LEVEL_1_AD", false);
            }
            case 2: {
                if (AdRewardManager.callback != null) {
                    return !AdRewardManager.callback.isInterstitialReady();
                }
                return !JsonStore.getBoolean(context, "CAN_SHOW_LEVEL_2_AD", false);
            }
            case 3: {
                if (AdRewardManager.callback != null) {
                    return !AdRewardManager.callback.isRewardAdReady();
                }
                return !JsonStore.getBoolean(context, "CAN_SHOW_LEVEL_3_AD", false);
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Writes only when items is non-empty, so an empty list never overwrites the cached file; it
     * uses the same keys parseConfig reads, plus the current index.
     */
    static void saveConfig() {
        try {
            if (AdRewardManager.items != null && AdRewardManager.items.size() > 0) {
                final JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < AdRewardManager.items.size(); ++i) {
                    jsonArray.put(((AdItem) AdRewardManager.items.get(i)).toJson());
                }
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("nu", AdRewardManager.adIntervalDays);
                jsonObject.put("nv", AdRewardManager.maxLevel);
                jsonObject.put("imgbase", AdRewardManager.imageBase);
                jsonObject.put("data", jsonArray);
                jsonObject.put("index", AdRewardManager.index);
                JsonStore.writeFile(AdRewardManager.adsJsonFile, jsonObject.toString());
            }
        }
        catch (JSONException ex) {}
    }
    
    /**
     * True when every item is done, and also when items is empty.
     */
    private static boolean noPendingItems() {
        final Iterator iterator = AdRewardManager.items.iterator();
        while (iterator.hasNext()) {
            if (!((AdItem) iterator.next()).isDone()) {
                return false;
            }
        }
        return true;
    }
}
