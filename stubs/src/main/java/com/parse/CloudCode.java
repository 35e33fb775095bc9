// The cloud functions of the game's Parse server, for the stand-in server (Server): what their call sites in the app
// imply each one does.
package com.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CloudCode {
	/** An installation saved within this time counts as a player online. */
	private static final long ONLINE_MS = 10 * 60 * 1000;

	/** Runs the function name for caller (the user signed in on the calling device) and answers its result. */
	static Object call(Server server, ParseUser caller, String name, Map<String, ?> params) throws ParseException {
		switch (name) {
		case "maintainChallenges":
			return maintainChallenges(server);
		case "incrementGamePlayedCount":
			return incrementGamePlayedCount(server, caller);
		case "setTipOfTheDay":
			return setTipOfTheDay(server);
		case "getPlayerOfTheDay":
			return getPlayerOfTheDay(server);
		case "getOnlinePlayersCount":
			return getOnlinePlayersCount(server);
		case "sendPushNotification":
		case "pushAds":
			return server.push(i -> isUser(params.get("userId"), i), data(params, "userId")) > 0;
		case "broadcastMessage":
			return server.push(i -> !isUser(params.get("userId"), i) && !isUser(params.get("userId2"), i),
					data(params, "userId", "userId2")) > 0;
		case "createChallenge":
			return createChallenge(server, params);
		default:
			throw new ParseException("no such cloud function: " + name);
		}
	}

	/** Whether the installation is signed in as userId. */
	private static boolean isUser(Object userId, ParseObject installation) {
		return userId != null && userId.equals(installation.getString("userId"));
	}

	/** The push's data: the parameters less those that choose whom it goes to. */
	private static JSONObject data(Map<String, ?> params, String... targetKeys) {
		Map<String, Object> data = new HashMap<>(params);
		for (String key : targetKeys)
			data.remove(key);
		return new JSONObject(data);
	}

	/** Deletes the challenges both players have removed from their lists; answers how many. */
	private static Integer maintainChallenges(Server server) {
		int deleted = 0;
		for (ParseObject challenge : server.rows("Challenges")) {
			if (removedBy(server, challenge.getString("challenger"), challenge.getObjectId())
					&& removedBy(server, challenge.getString("challenge_to"), challenge.getObjectId())) {
				server.delete("Challenges", challenge.getObjectId());
				deleted++;
			}
		}
		return deleted;
	}

	private static boolean removedBy(Server server, String userId, String challengeId) {
		ParseObject user = userId == null ? null : server.get("_User", userId);
		JSONArray removed = user == null ? null : user.getJSONArray("removed_challenges");
		for (int i = 0; removed != null && i < removed.length(); i++)
			if (removed.optString(i).equals(challengeId))
				return true;
		return false;
	}

	/** One more game played by the calling user; answers the new count. */
	private static Integer incrementGamePlayedCount(Server server, ParseUser caller) throws ParseException {
		ParseObject user = caller == null || caller.getObjectId() == null ? null : server.get("_User", caller.getObjectId());
		if (user == null)
			throw new ParseException("no user signed in");
		int count = user.getInt("game_played_count") + 1;
		Map<String, Object> change = new HashMap<>();
		change.put("game_played_count", count);
		server.save("_User", user.getObjectId(), change);
		return count;
	}

	/** Puts today's tip, from the Config row's list of tips, in Config.tip; answers whether there was one. */
	private static Boolean setTipOfTheDay(Server server) throws ParseException {
		List<ParseObject> configs = server.rows("Config");
		if (configs.isEmpty())
			throw new ParseException("no Config row");
		ParseObject config = configs.get(0);
		JSONArray tips = config.getJSONArray("tips");
		if (tips == null || tips.length() == 0)
			return false;
		Map<String, Object> change = new HashMap<>();
		change.put("tip", tips.optString((int) (LocalDate.now().toEpochDay() % tips.length())));
		server.save("Config", config.getObjectId(), change);
		return true;
	}

	/** The player with the most xp, as an object holding its userId; an error when there are no players. */
	private static ParseObject getPlayerOfTheDay(Server server) throws ParseException {
		ParseObject best = null;
		for (ParseObject user : server.rows("_User"))
			if (best == null || user.getInt("xp") > best.getInt("xp"))
				best = user;
		if (best == null)
			throw new ParseException("no player of the day");
		ParseObject player = new ParseObject("PlayerOfTheDay");
		player.put("userId", best.getObjectId());
		return player;
	}

	/** Installations saved in the last ten minutes. */
	private static Integer getOnlinePlayersCount(Server server) {
		int online = 0;
		for (ParseObject installation : server.rows("_Installation"))
			if (installation.updatedAt > System.currentTimeMillis() - ONLINE_MS)
				online++;
		return online;
	}

	/** A new waiting challenge, and a push telling the challenged player; answers the new row. */
	private static ParseObject createChallenge(Server server, Map<String, ?> params) throws ParseException {
		Map<String, Object> fields = new HashMap<>(params);
		fields.put("win", 0);
		fields.put("lose", 0);
		fields.put("status", "waiting");
		String id = server.save("Challenges", null, fields);
		ParseObject challenger = server.get("_User", (String) params.get("challenger"));
		Map<String, Object> push = new HashMap<>();
		push.put("action", "com.pelrezo.action.CHALLENGE");
		push.put("message", (challenger == null ? "A player" : challenger.getString("name")) + " has challenged you!");
		push.put("challengeId", id);
		server.push(i -> isUser(params.get("challenge_to"), i), new JSONObject(push));
		return server.get("Challenges", id);
	}
}
