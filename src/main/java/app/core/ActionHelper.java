/*
 * Keeps a list of ActionInfo records stored as a JSON array in the action_info file under
 * AdRewardManager.cacheDir. Every public method first calls load, which rebuilds the shared static
 * vector from the file, and then reads or changes that vector. Every change is followed by save,
 * which rewrites the whole array. Lookups match records against the calling app's package name:
 * queries and removal compare it with the app package, and marking completion compares it with
 * pkg. A missing or unreadable file gives an empty list, not an error.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHelper
{
    /**
     * Reloaded by load at the start of every public call, so it only mirrors the file; any change
     * that is not followed by save is lost at the next call.
     */
    private static Vector actions;
    private static final File actionFile = new File(AdRewardManager.cacheDir, "action_info");

    /**
     * Serializes each record with ActionInfo.toJson. A record whose conversion throws is left out
     * and the rest of the array is still built; null or empty input gives "[]".
     */
    private static String toJson(Vector actionsToConvert)
    {
        JSONArray result = new JSONArray();
        if ((actionsToConvert != null) && (actionsToConvert.size() > 0))
        {
            Iterator iterator = actionsToConvert.iterator();
            while (iterator.hasNext())
            {
                ActionInfo info = (ActionInfo)iterator.next();
                try
                {
                    result.put(info.toJson());
                }
                catch (JSONException e) {}
            }
            return result.toString();
        }
        return result.toString();
    }

    private static void load()
    {
        if (actions == null) {
            actions = new Vector();
        }
        // Cleared before reading, so a failed read or parse leaves an empty list instead of stale
        // records.
        actions.clear();
        try
        {
            String str = JsonStore.readFile(actionFile);
            if (str != null)
            {
                parseInto(str, actions);
                return;
            }
        }
        catch (IOException e) {}
    }

    /**
     * Marks every incomplete record whose pkg equals the caller's package and whose action equals
     * uniqueActionId. save runs once for each record marked, so two matches mean two file writes.
     * Records with a blank or "null" action never match, because getAction returns null for them.
     */
    public static void markActionComplete(Context context, String uniqueActionId)
    {
        if (uniqueActionId == null) {
            return;
        }
        load();
        if ((actions != null) && (actions.size() > 0))
        {
            Iterator iterator = actions.iterator();
            while (iterator.hasNext())
            {
                ActionInfo info = (ActionInfo)iterator.next();
                if ((info.getPkg().equals(context.getPackageName())) && (!info.isComplete()) && (uniqueActionId.equals(info.getAction())))
                {
                    info.markComplete();
                    save();
                }
            }
        }
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice stores two records;
     * each new record starts incomplete.
     */
    public static void addAction(String packageName, String appPackageName, String actionId, String value)
    {
        if (actionId == null) {
            return;
        }
        load();
        if (actions != null)
        {
            actions.add(new ActionInfo(packageName, appPackageName, actionId, value));
            save();
        }
    }

    /**
     * Replaces the vector's contents with one ActionInfo per array element. If parsing fails part
     * way, the vector keeps the elements added before the failure. If the text is not an array at
     * all, the vector is left untouched.
     */
    private static void parseInto(String data, Vector vector)
    {
        if ((data == null) || (vector == null)) {
            return;
        }
        try
        {
            JSONArray jsonArray = new JSONArray(data);
            int c = jsonArray.length();
            vector.clear();
            int i = 0;
            while (i < c)
            {
                JSONObject item = jsonArray.getJSONObject(i);
                vector.add(new ActionInfo(item));
                i++;
            }
            return;
        }
        catch (JSONException e) {}
    }

    /**
     * Returns true as soon as one complete record has an app package equal to the caller's
     * package, whatever its action.
     */
    public static boolean hasAnyCompletedAction(Context context)
    {
        load();
        if ((actions != null) && (actions.size() > 0))
        {
            Iterator iterator = actions.iterator();
            while (iterator.hasNext())
            {
                ActionInfo info = (ActionInfo)iterator.next();
                if ((info.getAppPkg().equals(context.getPackageName())) && (info.isComplete())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first match in file order, or null when no matching record is complete.
     */
    public static ActionInfo getCompletedAction(Context context)
    {
        load();
        if ((actions != null) && (actions.size() > 0))
        {
            Iterator iterator = actions.iterator();
            while (iterator.hasNext())
            {
                ActionInfo info = (ActionInfo)iterator.next();
                if ((info.getAppPkg().equals(context.getPackageName())) && (info.isComplete())) {
                    return info;
                }
            }
        }
        return null;
    }

    private static void save()
    {
        JsonStore.writeFile(actionFile, toJson(actions));
    }

    /**
     * A null actionId always gives false.
     */
    public static boolean hasCompletedAction(Context context, String actionId)
    {
        load();
        if ((actions != null) && (actions.size() > 0) && (actionId != null))
        {
            Iterator iterator = actions.iterator();
            while (iterator.hasNext())
            {
                ActionInfo info = (ActionInfo)iterator.next();
                if ((info.getAppPkg().equals(context.getPackageName())) && (actionId.equals(info.getAction())) && (info.isComplete())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the whole list and keeps the last matching record, so a call removes at most one
     * record even when several share the id. Completion state is not checked.
     */
    public static void removeAction(Context context, String uniqueActionId)
    {
        if (uniqueActionId == null) {
            return;
        }
        load();
        if ((actions != null) && (actions.size() > 0))
        {
            ActionInfo found = null;
            Iterator iterator = actions.iterator();
            while (iterator.hasNext())
            {
                ActionInfo info = (ActionInfo)iterator.next();
                if ((info.getAppPkg().equals(context.getPackageName())) && (uniqueActionId.equals(info.getAction()))) {
                    found = info;
                }
            }
            if (found != null)
            {
                actions.remove(found);
                save();
            }
        }
    }
}
