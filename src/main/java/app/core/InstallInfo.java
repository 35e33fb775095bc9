/*
 * A mutable record of a fetch-in-progress flag and two times. load reads it from the keys fetched,
 * fetch_time and install_time, and toJson writes those same keys. Missing keys load as false and
 * 0, so a fresh or partial JSON reads as never fetched.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When the ads were last fetched and last updated, kept in FILE_DOWNLOAD_INFO_NEW.
 */
final class InstallInfo
{
    private boolean fetched;
    private long fetchTime;
    private long installTime;

    InstallInfo() {
    }

    InstallInfo(JSONObject json) {
        load(json);
    }

    /**
     * Every field is overwritten, so calling load again replaces all the state instead of merging
     * it.
     */
    void load(JSONObject json) {
        fetched = JsonUtil.getBoolean(json, "fetched");
        fetchTime = json.optLong("fetch_time", 0L);
        installTime = json.optLong("install_time", 0L);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("fetched", fetched);
        json.put("fetch_time", fetchTime);
        json.put("install_time", installTime);
        return json;
    }

    /** A fetch is under way. */
    boolean isFetched() {
        return fetched;
    }

    void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    long getFetchTime() {
        return fetchTime;
    }

    void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    /** The time of the last ads update. */
    long getInstallTime() {
        return installTime;
    }

    void setInstallTime(long installTime) {
        this.installTime = installTime;
    }
}
