// The game's Parse server for the stand-in SDK, in-process: one per process, its rows kept in memory and seeded from
// seed.json beside this class; its cloud functions are in CloudCode; answers reach the SDK on the main looper.
package com.parse;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Server {
	private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static Server current;

	final Context context;
	final ParseInstallation installation = new ParseInstallation();
	/** The signed-in (or anonymous) user of this process; ParseUser.getCurrentUser. */
	ParseUser user;
	/** Rows by class, then by objectId, in the order they were made. */
	private final Map<String, Map<String, Row>> classes = new HashMap<>();
	private final Random random = new Random();

	private static class Row {
		final Map<String, Object> fields = new HashMap<>();
		long updatedAt;
	}

	static Server get() {
		return current;
	}

	/** A new process: a fresh server from the seed, this device's installation registered, no Facebook session. */
	static void start(Context context) {
		current = new Server(context);
		Session.setActiveSession(null);
	}

	static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/** A copy of a field value that shares no arrays or objects with the original. */
	static Object copy(Object value) {
		try {
			if (value instanceof JSONArray)
				return new JSONArray(value.toString());
			if (value instanceof JSONObject)
				return new JSONObject(value.toString());
			return value;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private Server(Context context) {
		this.context = context;
		try (InputStream in = Server.class.getResourceAsStream("seed.json")) {
			JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (Iterator<String> names = seed.keys(); names.hasNext();) {
				String className = names.next();
				JSONArray rows = seed.getJSONArray(className);
				for (int i = 0; i < rows.length(); i++) {
					JSONObject json = rows.getJSONObject(i);
					Map<String, Object> fields = new HashMap<>();
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						fields.put(key, json.get(key));
					}
					Object id = fields.remove("objectId");
					insert(className, id != null ? (String) id : newId(className), fields);
				}
			}
			installation.objectId = save("_Installation", null, new HashMap<>());
		} catch (IOException | JSONException | ParseException e) {
			throw new IllegalStateException("stand-in Parse seed", e);
		}
	}

	private String newId(String className) {
		Map<String, Row> rows = table(className);
		StringBuilder id;
		do {
			id = new StringBuilder();
			for (int i = 0; i < 10; i++)
				id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
		} while (rows.containsKey(id.toString()));
		return id.toString();
	}

	private Map<String, Row> table(String className) {
		return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
	}

	private void insert(String className, String objectId, Map<String, Object> fields) {
		Row row = new Row();
		table(className).put(objectId, row);
		for (Map.Entry<String, Object> field : fields.entrySet())
			row.fields.put(field.getKey(), copy(field.getValue()));
		row.updatedAt = System.currentTimeMillis();
	}

	/** Stores the changes in the row objectId, or in a new row when objectId is null; answers the row's objectId. */
	synchronized String save(String className, String objectId, Map<String, Object> changes) throws ParseException {
		if (objectId == null) {
			objectId = newId(className);
			insert(className, objectId, changes);
			return objectId;
		}
		Row row = table(className).get(objectId);
		if (row == null)
			throw new ParseException("object not found for update");
		for (Map.Entry<String, Object> change : changes.entrySet())
			row.fields.put(change.getKey(), copy(change.getValue()));
		row.updatedAt = System.currentTimeMillis();
		return objectId;
	}

	/**
	 * A row that is not there is passed over without an error, whereas Parse answers that the
	 * object was not found.
	 */
	synchronized void delete(String className, String objectId) {
		table(className).remove(objectId);
	}

	/** Copies of all rows of a class, in the order they were made. */
	synchronized List<ParseObject> rows(String className) {
		List<ParseObject> list = new ArrayList<>();
		for (Map.Entry<String, Row> entry : table(className).entrySet())
			list.add(copyOut(className, entry.getKey(), entry.getValue()));
		return list;
	}

	/** A copy of one row, or null when there is none. */
	synchronized ParseObject get(String className, String objectId) {
		Row row = table(className).get(objectId);
		return row == null ? null : copyOut(className, objectId, row);
	}

	private static ParseObject copyOut(String className, String objectId, Row row) {
		Map<String, Object> fields = new HashMap<>();
		for (Map.Entry<String, Object> field : row.fields.entrySet())
			fields.put(field.getKey(), copy(field.getValue()));
		return ParseObject.of(className, objectId, row.updatedAt, fields);
	}

	/**
	 * Sends a push to the installations that match: when this device's is one of them, the push arrives here as a
	 * broadcast whose action is the data's "action", with the data's JSON text as the extra "com.parse.Data".
	 * Answers how many installations it went to.
	 */
	int push(Predicate<ParseObject> target, JSONObject data) {
		int sent = 0;
		boolean here = false;
		for (ParseObject row : rows("_Installation")) {
			if (target.test(row)) {
				sent++;
				here |= row.getObjectId().equals(installation.getObjectId());
			}
		}
		if (here) {
			Intent intent = new Intent(data.optString("action"));
			intent.setPackage(context.getPackageName());
			intent.putExtra("com.parse.Data", data.toString());
			context.sendBroadcast(intent);
		}
		return sent;
	}
}
