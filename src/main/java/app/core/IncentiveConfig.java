/*
 * Holds three pipe-separated level records and three day counts. It is built from plain strings or
 * from JSON, and toJson writes it back under the same keys. update merges: a key that is absent or
 * null leaves the current value, so a partial response keeps the earlier levels and the defaults
 * 3, 1 and 3. The accessors split the chosen record on '|' each time they are called.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward texts of the offer levels 1 to 3 and the library's day intervals (fetchlevel.php).
 * Each level is one record "reward text|level label|extra text|download text".
 */
public final class IncentiveConfig
{
    private final String[] levels = new String[3];
    private int daysAfterInstall = 3;
    private int incentiveDays = 1;
    private int notificationDays = 3;

    IncentiveConfig(String level1, String level2, String level3) {
        levels[0] = level1;
        levels[1] = level2;
        levels[2] = level3;
    }

    IncentiveConfig(JSONObject json) {
        update(json);
    }

    /** Takes the fields json has. */
    void update(JSONObject json) {
        for (int i = 0; i < 3; ++i) {
            // isNull is true for both a missing key and a JSON null, so neither one clears a
            // level.
            if (!json.isNull("level" + (i + 1))) {
                levels[i] = json.optString("level" + (i + 1));
            }
        }
        daysAfterInstall = JsonUtil.getInt(json, "days_after_install", daysAfterInstall);
        incentiveDays = JsonUtil.getInt(json, "incentive_days", incentiveDays);
        notificationDays = JsonUtil.getInt(json, "notification_days", notificationDays);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < 3; ++i) {
            // org.json drops a key that is put with a null value, so a level that was never set is
            // absent from the output.
            json.put("level" + (i + 1), levels[i]);
        }
        json.put("days_after_install", daysAfterInstall);
        json.put("incentive_days", incentiveDays);
        json.put("notification_days", notificationDays);
        return json;
    }

    int getDaysAfterInstall() {
        return daysAfterInstall;
    }

    int getIncentiveDays() {
        return incentiveDays;
    }

    int getNotificationDays() {
        return notificationDays;
    }

    String getRewardText(int level) {
        return field(level, 0);
    }

    String getLevelLabel(int level) {
        return field(level, 1);
    }

    String getExtraText(int level) {
        return field(level, 2);
    }

    String getDownloadText(int level) {
        return field(level, 3);
    }

    /** Field i of the level's record; null for another level or a missing field. */
    private String field(int level, int i) {
        if (level < 1 || level > 3 || levels[level - 1] == null) {
            return null;
        }
        // The -1 limit keeps trailing empty fields. "a|b||" gives four fields, so getDownloadText
        // answers "", not null. "a|b" gives null for fields 2 and 3.
        String[] fields = levels[level - 1].split("\\|", -1);
        return i < fields.length ? fields[i] : null;
    }
}
