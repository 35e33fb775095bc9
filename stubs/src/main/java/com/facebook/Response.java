// Stands in for the Facebook SDK's Response: the stand-in graph's (Request) answer, a JSON object or an error.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final JSONObject json;
	private final FacebookRequestError error;

	Response(JSONObject json, FacebookRequestError error) {
		this.json = json;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	/** The answer seen as a graph object of the given type; null when there is none. */
	public <T extends GraphObject> T getGraphObjectAs(Class<T> type) {
		return json == null ? null : type.cast(new GraphJson(json));
	}

	public String getRawResponse() {
		return json == null ? null : json.toString();
	}
}
