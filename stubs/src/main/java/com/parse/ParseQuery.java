// Stands in for Parse's ParseQuery: constraints on a class's rows, evaluated on the stand-in server's rows (Server);
// the answer comes on the main looper, and is an error, as Parse's is, when the device has no active network.
package com.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class ParseQuery<T extends ParseObject> {
	private final String className;
	private final List<Predicate<ParseObject>> constraints = new ArrayList<>();
	private Comparator<ParseObject> order;
	/**
	 * No limit by default (-1); Parse answers at most 100 rows unless setLimit is called.
	 */
	private int limit = -1;

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public static ParseQuery<ParseUser> getUserQuery() {
		return getQuery("_User");
	}

	/** Rows that match any of the queries, all on one class. */
	public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
		ParseQuery<T> query = new ParseQuery<T>(queries.get(0).className);
		query.constraints.add(o -> queries.stream().anyMatch(q -> q.matches(o)));
		return query;
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		constraints.add(o -> same(value(o, key), value));
		return this;
	}

	public ParseQuery<T> whereNotEqualTo(String key, Object value) {
		constraints.add(o -> !same(value(o, key), value));
		return this;
	}

	public ParseQuery<T> whereGreaterThan(String key, Object value) {
		constraints.add(o -> value(o, key) != null && compare(value(o, key), value) > 0);
		return this;
	}

	public ParseQuery<T> whereLessThan(String key, Object value) {
		constraints.add(o -> value(o, key) != null && compare(value(o, key), value) < 0);
		return this;
	}

	/** String values holding substring. */
	public ParseQuery<T> whereContains(String key, String substring) {
		constraints.add(o -> value(o, key) instanceof String && ((String) value(o, key)).contains(substring));
		return this;
	}

	public ParseQuery<T> whereContainedIn(String key, Collection<?> values) {
		constraints.add(o -> values.stream().anyMatch(v -> same(value(o, key), v)));
		return this;
	}

	/** Sorts by key, largest first, after the orders added before. */
	public ParseQuery<T> addDescendingOrder(String key) {
		Comparator<ParseObject> descending = (a, b) -> compare(value(b, key), value(a, key));
		order = order == null ? descending : order.thenComparing(descending);
		return this;
	}

	public ParseQuery<T> setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	public void findInBackground(final FindCallback<T> callback) {
		final Server server = Server.get();
		Server.post(() -> {
			ParseException e = unreachable(server);
			callback.done(e == null ? find(server, limit) : null, e);
		});
	}

	/** The first match; (null, ParseException) when nothing matches. */
	public void getFirstInBackground(final GetCallback<T> callback) {
		final Server server = Server.get();
		Server.post(() -> {
			List<T> found = find(server, 1);
			ParseException e = unreachable(server);
			if (e != null)
				callback.done(null, e);
			else if (found.isEmpty())
				callback.done(null, new ParseException("no results found for query"));
			else
				callback.done(found.get(0), null);
		});
	}

	/** How many rows match, whatever the limit. */
	public void countInBackground(final CountCallback callback) {
		final Server server = Server.get();
		Server.post(() -> {
			ParseException e = unreachable(server);
			callback.done(e == null ? find(server, -1).size() : -1, e);
		});
	}

	/** The error Parse gives when the server cannot be reached: the device has no connected active network. */
	private static ParseException unreachable(Server server) {
		NetworkInfo network = ((ConnectivityManager) server.context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected() ? null : new ParseException("i/o failure");
	}

	@SuppressWarnings("unchecked")
	private List<T> find(Server server, int limit) {
		List<T> found = new ArrayList<>();
		for (ParseObject row : server.rows(className))
			if (matches(row))
				found.add((T) row);
		if (order != null)
			found.sort(order);
		return limit >= 0 && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
	}

	private boolean matches(ParseObject row) {
		for (Predicate<ParseObject> constraint : constraints)
			if (!constraint.test(row))
				return false;
		return true;
	}

	private static Object value(ParseObject row, String key) {
		return key.equals("objectId") ? row.getObjectId() : row.get(key);
	}

	private static boolean same(Object a, Object b) {
		if (a instanceof Number && b instanceof Number)
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		return a == null ? b == null : a.equals(b);
	}

	/** Numbers by value, strings in order; an absent value sorts lowest. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return ((Comparable) a).compareTo(b);
	}
}
