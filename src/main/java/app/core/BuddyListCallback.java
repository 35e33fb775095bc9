package app.core;

import java.util.ArrayList;

/** Receives the player's buddies and, at the same index, the challenge with each. */
public interface BuddyListCallback {
	/**
	 * The lists are index-aligned, so they have the same length.
	 */
	void onLoaded(ArrayList<Challenge> challenges, ArrayList<PlayerProfile> profiles);
}
