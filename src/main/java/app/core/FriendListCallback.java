package app.core;

import java.util.ArrayList;

/** Receives the player's friends who play the game. */
public interface FriendListCallback {
	void onLoaded(ArrayList<PlayerProfile> friends);
}
