// Stands in for Parse's ParseUser: a row of _User; the current user is this process's (Server), an anonymous new one
// once automatic users are enabled, until it is saved or signed in with Facebook (ParseFacebookUtils).
package com.parse;

public class ParseUser extends ParseObject {
	private static boolean automatic;

	ParseUser() {
		super("_User");
	}

	public static void enableAutomaticUser() {
		automatic = true;
	}

	public static ParseUser getCurrentUser() {
		Server server = Server.get();
		if (server.user == null && automatic)
			server.user = new ParseUser();
		return server.user;
	}

	public static void logOut() {
		Server.get().user = null;
	}
}
