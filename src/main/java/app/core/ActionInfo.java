/*
 * Holds one action record (package, app package, action id, incentive value, completion flag) and
 * converts it to and from a JSONObject with the keys pkg, app_pkg, action, isComplete and
 * incentive_value. A record loaded from JSON keeps its source object, and toJson writes back into
 * that object, so keys the record does not know survive a load-save round trip.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

final class ActionInfo
        {
    private boolean complete;
    private String pkg;
    private String appPkg;
    private String action;
    private String incentiveValue;
    /**
     * Null for records built from separate values. toJson creates it on the first call and returns
     * the same object, updated, on later calls.
     */
    private JSONObject json;

    ActionInfo(String pkg, String appPkg, String action, String incentiveValue)
    {
        assign(pkg, appPkg, action, false, incentiveValue);
    }

    ActionInfo(JSONObject source)
    {
        this.json = source;
        assign(JsonUtil.getString(source, "pkg"), JsonUtil.getString(source, "app_pkg"), JsonUtil.getString(source, "action"), JsonUtil.getBoolean(source, "isComplete"), JsonUtil.getString(source, "incentive_value"));
    }

    private void assign(String pkg, String appPkg, String action, boolean complete, String incentiveValue)
    {
        this.pkg = pkg;
        this.appPkg = appPkg;
        this.action = action;
        this.complete = complete;
        this.incentiveValue = incentiveValue;
    }

    @Override
    public final String toString()
    {
        return "Package Name : " + this.pkg + " App Package Name : " + this.appPkg + " Action : " + this.action + " Incentive Value : " + this.incentiveValue + " Action Complete : " + this.complete;
    }

    final JSONObject toJson()
            throws JSONException
    {
        if (this.json == null) {
            this.json = new JSONObject();
        }
        this.json.put("pkg", this.pkg);
        this.json.put("app_pkg", this.appPkg);
        this.json.put("action", this.action);
        this.json.put("isComplete", this.complete);
        this.json.put("incentive_value", this.incentiveValue);
        return this.json;
    }

    public final String getPkg()
    {
        return this.pkg;
    }

    public final String getAppPkg()
    {
        return this.appPkg;
    }

    /**
     * Treats null, the empty string and "null" in any letter case as no action; for example,
     * "NULL" yields null, so such a record never equals a given id in ActionHelper.
     */
    public final String getAction()
    {
        if ((this.action == null) || (this.action.equals("")) || (this.action.equalsIgnoreCase("null"))) {
            return null;
        }
        return this.action;
    }

    public final boolean isComplete()
    {
        return this.complete;
    }

    /**
     * Only sets the flag in memory; it is written out the next time toJson runs.
     */
    public final void markComplete()
    {
        this.complete = true;
    }
}
