// Stands in for Parse's ParseObject: one row of a class on the stand-in server (Server); fields put here go to the
// server when saved, and a save gives a new row its objectId.
package com.parse;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParseObject {
	final String className;
	String objectId;
	/** When the server last saved the row, as of the fetch this object came from. */
	long updatedAt;
	final Map<String, Object> fields = new HashMap<>();
	private final Set<String> changed = new HashSet<>();

	public ParseObject(String className) {
		this.className = className;
	}

	/** An object of the right class holding a row the server has copied out. */
	static ParseObject of(String className, String objectId, long updatedAt, Map<String, Object> fields) {
		ParseObject object = className.equals("_User") ? new ParseUser()
				: className.equals("_Installation") ? new ParseInstallation() : new ParseObject(className);
		object.objectId = objectId;
		object.updatedAt = updatedAt;
		object.fields.putAll(fields);
		return object;
	}

	public String getObjectId() {
		return objectId;
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public String getString(String key) {
		Object value = fields.get(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = fields.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public JSONArray getJSONArray(String key) {
		Object value = fields.get(key);
		return value instanceof JSONArray ? (JSONArray) value : null;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
		changed.add(key);
	}

	/** Appends value to the array under key, creating the array when there is none. */
	public void add(String key, Object value) {
		JSONArray array = getJSONArray(key);
		if (array == null)
			array = new JSONArray();
		array.put(value);
		// Saving sends the whole array, which replaces the server's; Parse's add sends only the
		// new value, which the server appends.
		put(key, array);
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	/** Sends the fields changed since the last save, as they are now; the server stores them later, then calls back. */
	public void saveInBackground(final SaveCallback callback) {
		final Server server = Server.get();
		final Map<String, Object> changes = new HashMap<>();
		for (String key : changed)
			changes.put(key, Server.copy(fields.get(key)));
		changed.clear();
		Server.post(() -> {
			ParseException error = null;
			try {
				objectId = server.save(className, objectId, changes);
			} catch (ParseException e) {
				error = e;
			}
			if (callback != null)
				callback.done(error);
		});
	}

	/** The stand-in server is always reachable, so saving eventually is saving now. */
	public void saveEventually() {
		saveInBackground(null);
	}

	public void saveEventually(SaveCallback callback) {
		saveInBackground(callback);
	}

	/** Replaces the fields with the server's row; an error when the row is not (or no longer) on the server. */
	public void refreshInBackground(final RefreshCallback callback) {
		final Server server = Server.get();
		Server.post(() -> {
			ParseObject row = objectId == null ? null : server.get(className, objectId);
			if (row == null) {
				callback.done(null, new ParseException("object not found for refresh"));
				return;
			}
			fields.clear();
			fields.putAll(row.fields);
			updatedAt = row.updatedAt;
			changed.clear();
			callback.done(this, null);
		});
	}

	@Override
	public String toString() {
		return className + " " + objectId + " " + fields;
	}
}
