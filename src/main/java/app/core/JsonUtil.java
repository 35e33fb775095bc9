package app.core;

import org.json.JSONObject;

/**
 * Reads of optional JSON fields: each answers its default when the key is missing or null.
 */
final class JsonUtil
{
    static int getInt(JSONObject json, String key, int def) {
        return json.isNull(key) ? def : json.optInt(key, def);
    }

    static String getString(JSONObject json, String key) {
        // The isNull check keeps JSON null from coming back as the text "null".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    static boolean getBoolean(JSONObject json, String key) {
        return json.optBoolean(key, false);
    }
}
