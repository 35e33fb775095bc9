package app.core;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A challenge row of the server: its id, the two players' ids, the stage and deaths to beat, the
 * wins and losses seen from this player's side, and its status (creating, waiting, poke, playing,
 * post, or play for a buddy with no challenge).
 */
public class Challenge {
	public String id;
	public String challenger;
	public String challengeTo;
	public int stage;
	public int death;
	public int wins;
	public int losses;
	public String status;
	/**
	 * Not set by the constructor, so it stays null until assigned.
	 */
	public Sprite sprite;

	/**
	 * Keeps every argument as given; none is checked.
	 */
	public Challenge(String id, String challenger, String challengeTo, int stage, int death, int wins, int losses, String status) {
		this.id = id;
		this.challenger = challenger;
		this.challengeTo = challengeTo;
		this.stage = stage;
		this.death = death;
		this.wins = wins;
		this.losses = losses;
		this.status = status;
	}

	@Override
	public String toString() {
		return "id : " + id + ", challenger : " + challenger + ", challengeTo : " + challengeTo + ", stage : " + stage
				+ ", death : " + death + ", wins : " + wins + ", losses : " + losses + ", status : " + status;
	}
}
