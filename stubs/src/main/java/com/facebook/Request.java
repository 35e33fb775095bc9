// Stands in for the Facebook SDK's Request: the stand-in graph, answering a path from the data file graph.json
// beside this class (the stand-in's own user at "/me", its friends at "/me/friends"); the answer comes through the
// callback on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Request {
	private static JSONObject graph;
	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * In this stub, parameters and httpMethod are ignored, unlike the Facebook SDK, which sends
	 * both with the graph request.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "/me", null, HttpMethod.GET,
				response -> callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response));
	}

	/**
	 * In this stub, the answer is built at once on the calling thread and only the callback is
	 * posted. The Facebook SDK instead runs the request in the background.
	 */
	public void executeAsync() {
		final Response response = answer();
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
	}

	private Response answer() {
		if (session == null || !session.isOpened())
			return new Response(null, new FacebookRequestError(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION,
					"no open session"));
		JSONObject json = graph().optJSONObject(graphPath);
		if (json == null)
			return new Response(null, new FacebookRequestError(FacebookRequestError.Category.OTHER,
					"unknown path " + graphPath));
		return new Response(json, null);
	}

	private static synchronized JSONObject graph() {
		if (graph == null) {
			try (InputStream in = Request.class.getResourceAsStream("graph.json")) {
				graph = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("stand-in Facebook graph", e);
			}
		}
		return graph;
	}
}
