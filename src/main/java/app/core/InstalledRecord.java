/*
 * An immutable pair of package and version that round-trips through JSON under the keys pkg and
 * ver.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offered app that was installed, and its version (FILE_INSTALL_JSON).
 */
final class InstalledRecord
{
    private final String pkg;
    private final int version;

    InstalledRecord(String pkg, int version) {
        this.pkg = pkg;
        this.version = version;
    }

    InstalledRecord(JSONObject json) {
        // A missing or null pkg gives a null package, and a missing ver gives version 0.
        this(JsonUtil.getString(json, "pkg"), JsonUtil.getInt(json, "ver", 0));
    }

    String getPackage() {
        return pkg;
    }

    int getVersion() {
        return version;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("pkg", pkg).put("ver", version);
    }
}
