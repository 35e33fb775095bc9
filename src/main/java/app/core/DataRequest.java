package app.core;

import java.util.ArrayList;

/** Receives the player's friends who play the game. */
public interface DataRequest {
	void onLoaded(ArrayList<PlayerProfile> friends);
}
