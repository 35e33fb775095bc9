package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's store over Gdx.app.getPreferences(name). A value put is read back at once and kept
 * in memory until flush() saves it; a removed key reads as missing. Values are stored as given.
 */
public class EncryptedPreferences {
	private final Preferences prefs;
	// Values put or removed since the last flush; a null value marks a removed key.
	private final Map<String, Object> pending = new HashMap<String, Object>();

	public EncryptedPreferences(String name) {
		prefs = Gdx.app.getPreferences(name);
	}

	private boolean has(String key) {
		// A pending entry wins over the stored value; a pending null means removed.
		return pending.containsKey(key) ? pending.get(key) != null : prefs.contains(key);
	}

	public boolean getBoolean(String key, boolean defValue) {
		// A key put under another type throws ClassCastException here before flush, for example
		// putInteger then getBoolean.
		return !has(key) ? defValue : pending.containsKey(key) ? (Boolean) pending.get(key) : prefs.getBoolean(key, defValue);
	}

	public int getInteger(String key) {
		return getInteger(key, 0);
	}

	public int getInteger(String key, int defValue) {
		return !has(key) ? defValue : pending.containsKey(key) ? (Integer) pending.get(key) : prefs.getInteger(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return !has(key) ? defValue : pending.containsKey(key) ? (Long) pending.get(key) : prefs.getLong(key, defValue);
	}

	/** Null when the key is missing. */
	public String getString(String key) {
		return !has(key) ? null : pending.containsKey(key) ? (String) pending.get(key) : prefs.getString(key);
	}

	public void putBoolean(String key, boolean value) {
		pending.put(key, value);
	}

	public void putInteger(String key, int value) {
		pending.put(key, value);
	}

	public void putLong(String key, long value) {
		pending.put(key, value);
	}

	public void putString(String key, String value) {
		// A null value acts like remove: it reads as missing and flush deletes the key.
		pending.put(key, value);
	}

	public void remove(String key) {
		// Reads as missing at once; the stored key is deleted only at flush.
		pending.put(key, null);
	}

	public void flush() {
		// Writes in HashMap order; only the last value put for each key is kept.
		for (Map.Entry<String, Object> e : pending.entrySet()) {
			Object value = e.getValue();
			if (value == null) {
				prefs.remove(e.getKey());
			} else if (value instanceof Boolean) {
				prefs.putBoolean(e.getKey(), (Boolean) value);
			} else if (value instanceof Integer) {
				prefs.putInteger(e.getKey(), (Integer) value);
			} else if (value instanceof Long) {
				prefs.putLong(e.getKey(), (Long) value);
			} else {
				// Only putString reaches here, so the cast holds.
				prefs.putString(e.getKey(), (String) value);
			}
		}
		// Cleared before the disk flush; afterwards reads fall through to prefs.
		pending.clear();
		prefs.flush();
	}
}
