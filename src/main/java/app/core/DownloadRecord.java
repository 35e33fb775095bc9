package app.core;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A download of an offered app (the key) that a host app (the package) sent the user to, kept in
 * reward_info until its reward is shown.
 */
final class DownloadRecord
{
    private final String key;
    private String pkg;
    private long time;
    private final boolean downloaded;
    /**
     * Set from JSON or by markRewarded; nothing in this class sets it back to false.
     */
    private boolean rewarded;

    DownloadRecord(String key, String pkg, long time, boolean downloaded) {
        this.key = key;
        this.pkg = pkg;
        this.time = time;
        this.downloaded = downloaded;
    }

    DownloadRecord(JSONObject json) {
        // A missing time reads as 0.
        this(JsonUtil.getString(json, "key"), JsonUtil.getString(json, "pkg"), json.optLong("time", 0L), JsonUtil.getBoolean(json, "downloaded"));
        // Read apart because the main constructor always starts it false.
        rewarded = JsonUtil.getBoolean(json, "rewarded");
    }

    /** Some download waits for its reward. */
    static boolean hasAny(Vector records) {
        // Every element must be a DownloadRecord, or the cast throws; an empty vector gives false.
        for (DownloadRecord record : (Vector<DownloadRecord>) records) {
            if (record.isDownloaded() && !record.isRewarded()) {
                return true;
            }
        }
        return false;
    }

    static DownloadRecord find(Vector records, String key) {
        for (DownloadRecord record : (Vector<DownloadRecord>) records) {
            // Returns the first record with this key, or null when none has it.
            if (record.getKey().equals(key)) {
                return record;
            }
        }
        return null;
    }

    static String serialize(Vector records) {
        JSONArray array = new JSONArray();
        // A JSONException ends the loop; records put before it are still written.
        try {
            for (DownloadRecord record : (Vector<DownloadRecord>) records) {
                // Writes the same five names the JSON constructor reads, so a record survives a
                // round trip.
                array.put(new JSONObject().put("key", record.key).put("pkg", record.pkg).put("time", record.time)
                        .put("downloaded", record.downloaded).put("rewarded", record.rewarded));
            }
        }
        catch (JSONException ex) {}
        return array.toString();
    }

    /** The offered app. */
    String getKey() {
        return key;
    }

    /** The host app. */
    String getPackage() {
        return pkg;
    }

    void setPackage(String pkg) {
        this.pkg = pkg;
    }

    void setTime(long time) {
        this.time = time;
    }

    /** The offer was taken on a rewarded level. */
    boolean isDownloaded() {
        return downloaded;
    }

    boolean isRewarded() {
        return rewarded;
    }

    void markRewarded() {
        rewarded = true;
    }
}
