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

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRewardManager
{
    private static Handler mainHandler;
    static Context appContext;
    private static int adIntervalDays;
    private static int maxLevel;
    public static String imageBase;
    static AdItem currentItem;
    static Vector items;
    private static Vector installedList;
    static IncentiveConfig incentiveConfig;
    static InstallInfo installInfo;
    static Vector downloadList;
    static int index;
    static boolean fetchingLevel;
    static boolean fetchingAd;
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
        baseDirPath = String.valueOf(Environment.getExternalStorageDirectory().toString()) + "/.emergency";
        baseDir = new File(AdRewardManager.baseDirPath);
        cacheDir = new File(AdRewardManager.baseDir, "v4");
        adsJsonFile = new File(AdRewardManager.cacheDir, "com.libxyz.FILE_ADS_JSON");
        installJsonFile = new File(AdRewardManager.cacheDir, "com.libxyz.FILE_INSTALL_JSON");
        downloadInfoFile = new File(AdRewardManager.cacheDir, "com.libxyz.FILE_DOWNLOAD_INFO_NEW");
        rewardInfoFile = new File(AdRewardManager.cacheDir, "reward_info");
        AdRewardManager.themeId = android.R.style.Theme_Translucent_NoTitleBar;
        AdRewardManager.allowSkip = true;
    }
    
    private static synchronized void init(final Context appContext) {
        AdRewardManager.appContext = appContext;
        AdRewardManager.mainHandler = new Handler(appContext.getMainLooper());
        AdRewardManager.items = new Vector();
        AdRewardManager.installedList = new Vector();
        AdRewardManager.downloadList = new Vector();
        final SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.libxyz.SHARED_PREF", 0);
        if (sharedPreferences.getInt("com.libxyz.KEY_LIB_VER", 1) < 4) {
            JsonStore.putString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON", null);
            final SharedPreferences.Editor edit = appContext.getSharedPreferences("com.libxyz.SHARED_PREF", 0).edit();
            edit.putInt("com.libxyz.KEY_LIB_VER", 4);
            edit.commit();
            JsonStore.putBoolean(appContext, "com.libxyz.KEY_INCENTIVE_FIRST_DOWNLOAD", true);
        }
        loadDownloads();
        if (JsonStore.getString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON") == null && AdRewardManager.incentiveConfig != null) {
            try {
                JsonStore.putString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON", AdRewardManager.incentiveConfig.toJson().toString());
            }
            catch (JSONException ex) {}
        }
        if (!AdRewardManager.baseDir.exists()) {
            AdRewardManager.baseDir.mkdir();
        }
        if (!AdRewardManager.cacheDir.exists()) {
            AdRewardManager.cacheDir.mkdir();
        }
        try {
            final String installJson = JsonStore.readFile(AdRewardManager.installJsonFile);
            if (installJson != null) {
                parseInstalled(installJson, AdRewardManager.installedList);
            }
        }
        catch (IOException ex) {}
        AdRewardManager.fetchingLevel = false;
        AdRewardManager.fetchingAd = false;
        AdRewardManager.installInfo = new InstallInfo();
        if (JsonStore.getLong(appContext, "com.libxyz.KEY_LAST_TIME_INCENTIVE") == -1L) {
            JsonStore.putLong(appContext, "com.libxyz.KEY_LAST_TIME_INCENTIVE", System.currentTimeMillis());
        }
        try {
            final String string = JsonStore.getString(appContext, "com.libxyz.KEY_INCENTIVIZE_JSON");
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
    
    private static AdItem findItemByPackage(final String s) {
        for (final AdItem adItem : (Vector<AdItem>) AdRewardManager.items) {
            final String pkg = adItem.getPackage();
            if (pkg != null && pkg.equals(s)) {
                return adItem;
            }
        }
        return null;
    }
    
    private static boolean isRecentlyInstalled(final AdItem adItem) {
        for (final InstalledRecord installedRecord : (Vector<InstalledRecord>) AdRewardManager.installedList) {
            final String pkg = adItem.getPackage();
            if (pkg != null && pkg.equals(installedRecord.getPackage()) && adItem.getVersion() <= installedRecord.getVersion()) {
                return true;
            }
        }
        return false;
    }
    
    static void onAppInstalled(final Context context) {
        JsonStore.putBoolean(context, "com.libxyz.KEY_LAST_INSTALL_APP", true);
        final long currentTimeMillis = System.currentTimeMillis();
        JsonStore.putLong(context, "KEY_LAST_APP_INSTALL_TIME", currentTimeMillis);
        AdUtils.scheduleAlarm(context, 65477, AdRewardManager.incentiveConfig.getDaysAfterInstall() * 86400000L + currentTimeMillis);
        AdRewardManager.installedList.add(new InstalledRecord(AdRewardManager.currentItem.getPackage(), AdRewardManager.currentItem.getVersion()));
        JsonStore.writeFile(AdRewardManager.installJsonFile, serializeInstalled(AdRewardManager.installedList));
        AdRewardManager.currentItem.markShown();
        final File file = new File(AdRewardManager.cacheDir, FileUtil.fileNameFor(String.valueOf(AdRewardManager.imageBase) + AdRewardManager.currentItem.getImageName()));
        if (file.exists()) {
            file.delete();
        }
        AdRewardManager.currentItem = null;
    }
    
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
    
    public static void handleCurrentInstall() {
        if (AdRewardManager.currentItem == null || AdRewardManager.appContext == null) {
            return;
        }
        onAppInstalled(AdRewardManager.appContext);
    }
    
    public static void onResume(final Context appContext) {
        if (!JsonStore.getBoolean(appContext, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        AdRewardManager.appContext = appContext;
        ensureInit(appContext);
        final Intent intent = ((Activity)appContext).getIntent();
        // Opened from the offer notification
        final boolean b = intent.getIntExtra("show_lib_add", 0) == 7945;
        if (b) {
            intent.putExtra("show_lib_add", 0);
            showNextAd();
        }
        loadDownloads();
        if (DownloadRecord.hasAny(AdRewardManager.downloadList)) {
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
            if (AdRewardManager.currentItem != null && AdUtils.isInstalled(appContext, AdRewardManager.currentItem.getPackage())) {
                showRewardDialog(AdRewardManager.currentItem.getPackage(), false);
            }
            return;
        }
        final ActionInfo actionInfo = ActionHelper.getCompletedAction(appContext);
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
    
    public static void fetchConfig(final Context context, final int n) {
        fetchLevel(context, n);
        fetchAd(context, n);
    }
    
    public static void onPackageAdded(final Context context, final Uri uri) {
        if (uri == null) {
            return;
        }
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        final String substring = uri.toString().substring("package:".length());
        if (AdRewardManager.currentItem == null) {
            loadDownloads();
            AdRewardManager.currentItem = findItemForRecord(context, DownloadRecord.find(AdRewardManager.downloadList, substring));
        }
        if (AdRewardManager.currentItem == null) {
            return;
        }
        AdRewardManager.mainHandler.post(new PackageAddedTask(substring, context));
    }
    
    static void parseConfigFromJson(final Context context, final String s) throws JSONException {
        parseConfig(context, s);
    }
    
    public static void setup(final Context context, final AdHostCallback adCallback2, final IncentiveConfig incentiveConfig, final boolean b, final int n, final boolean allowSkip) {
        final boolean boolean1 = JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_AD_LIB", true);
        JsonStore.putBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", boolean1);
        if (!boolean1) {
            return;
        }
        AdRewardManager.callback = adCallback2;
        IncentiveConfig incentiveConfig2;
        if (incentiveConfig == null) {
            final String string = String.valueOf("No") + "|" + AdUtils.getAppLabel(context) + "| |" + "Thank You for Downloading <BR>APP_NAME.";
            incentiveConfig2 = new IncentiveConfig(string, string, string);
        }
        else {
            incentiveConfig2 = incentiveConfig;
        }
        AdRewardManager.incentiveConfig = incentiveConfig2;
        AdRewardManager.themeId = n;
        AdRewardManager.allowSkip = allowSkip;
        init(context);
        fetchConfig(context, 0);
        final boolean hasAny = DownloadRecord.hasAny(AdRewardManager.downloadList);
        if (b && !hasAny && !ActionHelper.hasAnyCompletedAction(context)) {
            showNextAd();
        }
        cleanOldDirs(AdRewardManager.baseDir);
    }
    
    public static void setEnabled(final Context context, final boolean b) {
        JsonStore.putBoolean(context, "com.libxyz.KEY_ENABLED_AD_LIB", b);
        JsonStore.putBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", b);
    }
    
    static void cleanOldDirsFor(final File file) {
        cleanOldDirs(file);
    }
    
    static void findAndShowReward(final String s) {
        showRewardDialog(s, false);
    }
    
    private static void parseInstalled(final String s, final Vector vector) {
        try {
            final JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                vector.add(new InstalledRecord(jsonObject));
            }
        }
        catch (JSONException ex) {
            return;
        }
    }
    
    public static void recordDownload(final String s, final boolean b) {
        AdRewardManager.currentItem.markShown();
        loadDownloads();
        final DownloadRecord find = DownloadRecord.find(AdRewardManager.downloadList, s);
        if (find == null) {
            final DownloadRecord record = new DownloadRecord(s, AdRewardManager.appContext.getPackageName(), System.currentTimeMillis(), b);
            AdRewardManager.downloadList.add(record);
        }
        else {
            find.setPackage(AdRewardManager.appContext.getPackageName());
            find.setTime(System.currentTimeMillis());
        }
        JsonStore.writeFile(AdRewardManager.rewardInfoFile, DownloadRecord.serialize(AdRewardManager.downloadList));
    }
    
    static void notifyReward(final AdItem adItem) {
        final DownloadRecord record = DownloadRecord.find(AdRewardManager.downloadList, adItem.getPackage());
        if (record == null || !record.getPackage().equals(AdRewardManager.appContext.getPackageName()) || record.isRewarded() || AdRewardManager.incentiveConfig.getDownloadText(adItem.getLevel()) == null) {
            return;
        }
        final Intent launchIntent = AdRewardManager.appContext.getPackageManager().getLaunchIntentForPackage(AdRewardManager.appContext.getPackageName());
        launchIntent.addFlags(603979776);
        final PendingIntent activity = PendingIntent.getActivity(AdRewardManager.appContext, 0, launchIntent, 0);
        final String message = "Thank You for downloading " + adItem.getTitle();
        final String label = AdUtils.getAppLabel(AdRewardManager.appContext);
        final String title = label != null ? label : adItem.getTitle();
        AdUtils.showNotification(AdRewardManager.appContext, activity, title, message, AdRewardManager.appContext.getApplicationInfo().icon, "Your Reward", 12445);
        record.markRewarded();
        JsonStore.writeFile(AdRewardManager.rewardInfoFile, DownloadRecord.serialize(AdRewardManager.downloadList));
    }
    
    public static void setCallback(final AdHostCallback callback) {
        AdRewardManager.callback = callback;
    }
    
    private static synchronized boolean isIncentiveDue(final boolean b) {
        long n;
        if (b) {
            try {
                AdRewardManager.installInfo.load(new JSONObject(JsonStore.readFile(AdRewardManager.downloadInfoFile)));
            }
            catch (IOException ex3) {}
            catch (JSONException ex2) {}
            n = AdRewardManager.installInfo.getInstallTime() + AdRewardManager.adIntervalDays * 86400000L;
        }
        else {
            n = JsonStore.getLong(AdRewardManager.appContext, "com.libxyz.KEY_LAST_TIME_INCENTIVE") + AdRewardManager.incentiveConfig.getIncentiveDays() * 86400000L;
        }
        return System.currentTimeMillis() >= n;
    }
    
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
            final boolean b = JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_FIRST_CALL_SHOW_AD", true);
            if (b) {
                JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_FIRST_CALL_SHOW_AD", false);
            }
            if (b || JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_LAST_INSTALL_APP", false)) {
                return;
            }
            if (AdRewardManager.index > size - 1) {
                AdRewardManager.index = 0;
            }
            final AdDialog adDialog = new AdDialog(AdRewardManager.appContext);
            AdRewardManager.currentItem = (AdItem) AdRewardManager.items.get(AdRewardManager.index);
            if (!AdRewardManager.currentItem.isDone()) {
                if (AdRewardManager.currentItem.needsReset()) {
                    AdRewardManager.currentItem.setShowCount(0);
                    AdRewardManager.currentItem.setDone(false);
                }
                if (AdRewardManager.currentItem.getShowCount() < AdRewardManager.maxLevel) {
                    AdRewardManager.currentItem.incrementShowCount();
                    final boolean level = canShowLevel(AdRewardManager.appContext, AdRewardManager.currentItem.getLevel());
                    adDialog.bind(AdRewardManager.callback, AdRewardManager.currentItem, AdRewardManager.incentiveConfig, level);
                    if (!AdUtils.canShowAd(AdRewardManager.appContext) && !new File(AdRewardManager.cacheDir, FileUtil.fileNameFor(String.valueOf(AdRewardManager.imageBase) + AdRewardManager.currentItem.getImageName())).exists()) {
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
            int n2 = 0;
            while (true) {
                if (n2 >= size) {
                    adItem = null;
                    break;
                }
                ++n2;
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
        if (metaData != null) {
            try {
                launchIntent = new Intent(context, Class.forName(metaData));
            }
            catch (ClassNotFoundException ex) {}
        }
        if (launchIntent == null) {
            launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        }
        launchIntent.putExtra("show_lib_add", 7945);
        launchIntent.addFlags(603979776);
        final PendingIntent activity = PendingIntent.getActivity(context, 4587, launchIntent, 0);
        String s;
        if (canShowLevel(context, adItem.getLevel())) {
            s = adItem.getRewardText();
        }
        else {
            s = AdRewardManager.incentiveConfig.getLevelLabel(adItem.getLevel());
        }
        if (s == null) {
            return;
        }
        final CharSequence applicationLabel = packageManager.getApplicationLabel(context.getApplicationInfo());
        String s2;
        if (applicationLabel != null) {
            s2 = applicationLabel.toString();
        }
        else {
            s2 = adItem.getTitle();
        }
        AdUtils.showNotification(context, activity, s2, s, context.getApplicationInfo().icon, "Amazing Offer", 4587);
    }
    
    public static void fetchLevel(final Context context, final int n) {
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        final boolean firstDownload = JsonStore.getBoolean(context, "com.libxyz.KEY_INCENTIVE_FIRST_DOWNLOAD", true);
        if (!AdRewardManager.fetchingLevel && (firstDownload || isIncentiveDue(false))) {
            AdRewardManager.fetchingLevel = true;
            final String s = "http://server.example/fetchlevel.php?lib_ver=4&pkg=" + context.getPackageName();
            HttpHelper.get(new IncentiveDataCallback(context, firstDownload), s, n);
        }
    }
    
    private static void parseConfig(final Context context, final String s) throws JSONException {
        if (s == null) {
            return;
        }
        final Vector vector = new Vector();
        final JSONObject jsonObject = new JSONObject(s);
        AdRewardManager.adIntervalDays = jsonObject.getInt("nu");
        AdRewardManager.maxLevel = jsonObject.getInt("nv");
        AdRewardManager.imageBase = jsonObject.getString("imgbase");
        AdRewardManager.index = JsonUtil.getInt(jsonObject, "index", 0);
        final JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            final AdItem adItem = new AdItem((JSONObject) jsonArray.get(i));
            final AdItem item = findItemByPackage(adItem.getPackage());
            if (item != null) {
                adItem.setShowCount(item.getShowCount());
                adItem.setDone(false);
            }
            vector.add(adItem);
        }
        AdRewardManager.items = vector;
        for (final AdItem adItem2 : (Vector<AdItem>) AdRewardManager.items) {
            if (AdUtils.isInstalled(context, adItem2.getPackage()) || isRecentlyInstalled(adItem2)) {
                adItem2.markShown();
            }
        }
    }
    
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
        for (final String str : list) {
            if (str == null) {
                continue;
            }
            final File file2 = new File(file, str);
            if (file2.isDirectory()) {
                final String substring = str.substring(1 + str.indexOf("v"));
                int int1 = 0;
                try {
                    int1 = Integer.parseInt(substring);
                }
                catch (Exception ex2) {}
                if (int1 < 4) {
                    cleanOldDirs(file2);
                }
            }
            else {
                final boolean equals = str.equals("com.libxyz.FILE_DOWNLOAD_INFO");
                final boolean equals2 = str.equals("com.libxyz.FILE_DOWNLOAD_INFO_NEW");
                if (!equals && !equals2) {
                    continue;
                }
                try {
                    String content;
                    if (equals) {
                        content = JsonStore.readLegacyFile(file2);
                    }
                    else {
                        content = JsonStore.readFile(file2);
                    }
                    if (content == null) {
                        return;
                    }
                    if (new InstallInfo(new JSONObject(content)).getInstallTime() + 1296000000L < System.currentTimeMillis()) {
                        deleteOldDir(file);
                    }
                }
                catch (IOException | JSONException ex) {}
            }
        }
    }
    
    public static void rescheduleAlarms(final Context context) {
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        final long long1 = JsonStore.getLong(context, "KEY_LAST_APP_INSTALL_TIME");
        if (long1 != -1L) {
            AdUtils.scheduleAlarm(context, 65477, long1 + 259200000L);
        }
        final long long2 = JsonStore.getLong(context, "KEY_ALARM_AD_TIME");
        if (long2 != -1L) {
            AdUtils.scheduleAlarm(context, 65474, long2 + AdRewardManager.adIntervalDays * 86400000L);
        }
        final long long3 = JsonStore.getLong(context, "KEY_ALARM_AD_TIME");
        if (long3 != -1L) {
            AdUtils.scheduleAlarm(context, 65475, long3 + AdRewardManager.incentiveConfig.getIncentiveDays() * 86400000L);
        }
        final long long4 = JsonStore.getLong(context, "KEY_ALARM_AD_TIME");
        if (long4 != -1L) {
            AdUtils.scheduleAlarm(context, 65476, long4 + 259200000L);
        }
    }
    
    private static synchronized void showRewardDialog(final String s, boolean b) {
        if (AdRewardManager.rewardDialog != null && AdRewardManager.rewardDialog.isShowing()) {
            AdRewardManager.rewardDialog.dismiss();
        }
        AdRewardManager.rewardDialog = null;
        boolean rewarded = false;
        final int level = AdRewardManager.currentItem.getLevel();
        final String actionId = AdRewardManager.currentItem.getActionId();
        final boolean actionPending = ActionHelper.hasCompletedAction(AdRewardManager.appContext, actionId);
        final Vector<String> vector = new Vector<String>();
        if (b) {
            if (actionId == null) {
                return;
            }
        }
        else {
            final DownloadRecord find = DownloadRecord.find(AdRewardManager.downloadList, s);
            if (find == null) {
                return;
            }
            if (!find.getPackage().equals(AdRewardManager.appContext.getPackageName())) {
                return;
            }
            rewarded = find.isRewarded();
            AdRewardManager.downloadList.remove(find);
            JsonStore.writeFile(AdRewardManager.rewardInfoFile, DownloadRecord.serialize(AdRewardManager.downloadList));
            final String downloadText = AdRewardManager.incentiveConfig.getDownloadText(level);
            if (downloadText != null && !downloadText.equals("") && !downloadText.equalsIgnoreCase("null")) {
                vector.add(downloadText);
            }
            JsonStore.putBoolean(AdRewardManager.appContext, "isShowActionReward", true);
            if (actionPending) {
                b = true;
            }
        }
        if (b) {
            final String rewardText = AdRewardManager.incentiveConfig.getRewardText(level);
            if (rewardText != null && !rewardText.equals("") && !rewardText.equalsIgnoreCase("null")) {
                vector.add(rewardText);
            }
            JsonStore.putBoolean(AdRewardManager.appContext, "isShowActionReward", false);
        }
        if (vector.size() <= 0 && rewarded) {
            return;
        }
        if (actionPending) {
            ActionHelper.removeAction(AdRewardManager.appContext, actionId);
        }
        if (AdRewardManager.callback != null) {
            final String[] array = new String[vector.size()];
            vector.toArray(array);
            AdRewardManager.callback.loadAdUnits(array);
            if (AdRewardManager.callback.isNativeAdReady()) {
                AdRewardManager.callback.loadAdUnit(array, AdRewardManager.currentItem, b);
                return;
            }
        }
        (AdRewardManager.rewardDialog = new RewardDialog(AdRewardManager.appContext)).bind(AdRewardManager.callback, AdRewardManager.currentItem, AdRewardManager.incentiveConfig, b);
        AdRewardManager.rewardDialog.show();
    }
    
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
            AdUtils.scheduleAlarm(AdRewardManager.appContext, 65474, currentTimeMillis + AdRewardManager.adIntervalDays * 86400000L);
        }
        if (JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_INCENTIVE", true) && AdRewardManager.incentiveConfig.getIncentiveDays() > 0) {
            JsonStore.putLong(AdRewardManager.appContext, "KEY_ALARM_AD_TIME", currentTimeMillis);
            JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_INCENTIVE", false);
            AdUtils.scheduleAlarm(AdRewardManager.appContext, 65475, currentTimeMillis + AdRewardManager.incentiveConfig.getIncentiveDays() * 86400000L);
        }
        if (JsonStore.getBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_NOTIFICATION", true)) {
            JsonStore.putBoolean(AdRewardManager.appContext, "com.libxyz.KEY_ALARM_NOTIFICATION", false);
            JsonStore.putLong(AdRewardManager.appContext, "KEY_ALARM_AD_TIME", currentTimeMillis);
            AdUtils.scheduleAlarm(AdRewardManager.appContext, 65476, currentTimeMillis + AdRewardManager.incentiveConfig.getNotificationDays() * 86400000L);
        }
    }
    
    public static void fetchAd(final Context context, final int n) {
        if (!JsonStore.getBoolean(context, "com.libxyz.KEY_ENABLED_BACKGROUND", false)) {
            return;
        }
        ensureInit(context);
        if (AdRewardManager.fetchingAd) {
            return;
        }
        if (!AdRewardManager.adsJsonFile.exists() || isIncentiveDue(true)) {
            AdRewardManager.fetchingAd = true;
            final String s = "http://server.example/fetch.php?lib_ver=4&cc=" + ((TelephonyManager)context.getSystemService("phone")).getNetworkCountryIso();
            try {
                final String info = JsonStore.readFile(AdRewardManager.downloadInfoFile);
                if (info != null) {
                    final JSONObject jsonObject = new JSONObject(info);
                    AdRewardManager.installInfo.load(jsonObject);
                    // Skip if a fetch already happened within the last hour
                    if (AdRewardManager.installInfo.isFetched() && AdRewardManager.installInfo.getFetchTime() + 3600000L > System.currentTimeMillis()) {
                        AdRewardManager.fetchingAd = false;
                        return;
                    }
                }
            }
            catch (IOException | JSONException ex) {}
            AdRewardManager.installInfo.setFetched(true);
            AdRewardManager.installInfo.setFetchTime(System.currentTimeMillis());
            try {
                JsonStore.writeFile(AdRewardManager.downloadInfoFile, AdRewardManager.installInfo.toJson().toString());
            }
            catch (JSONException ex4) {}
            HttpHelper.get(new AdDataCallback(context), s, n);
        }
    }
    
    private static void deleteOldDir(final File file) {
        if (!file.isDirectory()) {
            return;
        }
        final String[] list = file.list();
        if (list == null || list.length <= 0) {
            return;
        }
        for (final String s : list) {
            if (s != null) {
                final File file2 = new File(file, s);
                if (!file2.isDirectory()) {
                    file2.delete();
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
    
    private static boolean canShowLevel(final Context context, final int n) {
        if (n > 3) {
            return true;
        }
        switch (n) {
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
