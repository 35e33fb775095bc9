package app.core;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One offered app of the ads JSON ("data" of fetch.php), with the show state the library keeps in
 * its copy of that JSON.
 */
public final class AdItem
{
    private final String pkg;
    private final int version;
    private final String imageName;
    private final String title;
    private final String rewardText;
    private final int level;
    private final String actionId;
    private final String extra;
    private final String extraPrefix;
    private final boolean reset;
    /**
     * showCount and done are the only mutable fields; every other field comes from the server
     * JSON.
     */
    private int showCount;
    private boolean done;

    /**
     * Missing keys: ver and show_count become 0, and level becomes 1.
     */
    AdItem(JSONObject json) {
        pkg = JsonUtil.getString(json, "pkg");
        version = JsonUtil.getInt(json, "ver", 0);
        imageName = JsonUtil.getString(json, "img");
        title = JsonUtil.getString(json, "title");
        rewardText = JsonUtil.getString(json, "text");
        level = JsonUtil.getInt(json, "level", 1);
        actionId = JsonUtil.getString(json, "action");
        extra = JsonUtil.getString(json, "extra");
        // optString never returns null, so extra_prefix is always written. JSONObject.put drops a
        // key whose value is null, so a string read as null is absent from the saved JSON.
        extraPrefix = json.optString("extra_prefix", "");
        reset = JsonUtil.getBoolean(json, "reset");
        showCount = JsonUtil.getInt(json, "show_count", 0);
        done = JsonUtil.getBoolean(json, "done");
    }

    /**
     * Writes the same keys the constructor reads, so a saved item reads back with its show state.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pkg", pkg);
        json.put("ver", version);
        json.put("img", imageName);
        json.put("title", title);
        json.put("text", rewardText);
        json.put("level", level);
        json.put("action", actionId);
        json.put("extra", extra);
        json.put("extra_prefix", extraPrefix);
        json.put("reset", reset);
        json.put("show_count", showCount);
        json.put("done", done);
        return json;
    }

    String getPackage() {
        return pkg;
    }

    int getVersion() {
        return version;
    }

    String getImageName() {
        return imageName;
    }

    /** The app's name. */
    String getTitle() {
        return title;
    }

    /** The offer's own text, shown in its dialog and notification. */
    String getRewardText() {
        return rewardText;
    }

    int getLevel() {
        return level;
    }

    String getActionId() {
        return actionId;
    }

    String getExtra() {
        return extra;
    }

    String getExtraPrefix() {
        return extraPrefix;
    }

    /** The server asks for the show counter to start again. */
    boolean needsReset() {
        return reset;
    }

    int getShowCount() {
        return showCount;
    }

    void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    void incrementShowCount() {
        ++showCount;
    }

    boolean isDone() {
        return done;
    }

    void setDone(boolean done) {
        this.done = done;
    }

    /** Retires the offer: it is installed or was taken. */
    void markShown() {
        done = true;
    }

    /** Its image is in the cache. */
    boolean isReady() {
        // Checks the disk on every call. The file name comes from the full image URL, exactly as
        // AdDialog builds it.
        return new File(AdRewardManager.cacheDir, FileUtil.fileNameFor(AdRewardManager.imageBase + imageName)).exists();
    }
}
