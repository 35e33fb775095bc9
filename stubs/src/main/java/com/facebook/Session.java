// Stands in for the Facebook SDK's Session: the stand-in Facebook's sign-in, open until closed; one active session.
package com.facebook;

public class Session {
	private static Session active;
	/**
	 * Open from creation; the SDK's session opens only after a login.
	 */
	private boolean opened = true;

	public static Session getActiveSession() {
		return active;
	}

	public static void setActiveSession(Session session) {
		active = session;
	}

	/** Signs the stand-in's own user in: a new open session becomes the active one. */
	public static Session openActiveSession() {
		active = new Session();
		return active;
	}

	public boolean isOpened() {
		return opened;
	}

	public void closeAndClearTokenInformation() {
		opened = false;
	}
}
