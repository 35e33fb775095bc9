// The stand-in Facebook's graph objects and lists (com.facebook.model's types), read from the JSON of its data file.
package com.facebook;

import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.AbstractList;

class GraphJson implements GraphUser, GraphMultiResult {
	private final JSONObject json;

	GraphJson(JSONObject json) {
		this.json = json;
	}

	@Override
	public Object getProperty(String name) {
		return json.opt(name);
	}

	@Override
	public String getId() {
		return json.optString("id", null);
	}

	@Override
	public String getName() {
		return json.optString("name", null);
	}

	@Override
	public GraphObjectList<GraphObject> getData() {
		return new Items<>(json.optJSONArray("data"), GraphObject.class);
	}

	/** A JSON array's objects as graph objects of one type. */
	static class Items<T extends GraphObject> extends AbstractList<T> implements GraphObjectList<T> {
		private final JSONArray array;
		private final Class<T> type;

		Items(JSONArray array, Class<T> type) {
			this.array = array == null ? new JSONArray() : array;
			this.type = type;
		}

		@Override
		public T get(int index) {
			return type.cast(new GraphJson(array.optJSONObject(index)));
		}

		@Override
		public int size() {
			return array.length();
		}

		@Override
		public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass) {
			return new Items<>(array, graphObjectClass);
		}
	}
}
