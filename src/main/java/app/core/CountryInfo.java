package app.core;

/** A country of the leaderboard: its name, two-letter code and total likes. */
public class CountryInfo {
	private String name;
	private String code;
	private int totalLikes;

	/**
	 * All three values are fixed here; there are no setters.
	 */
	public CountryInfo(String name, String code, int totalLikes) {
		this.name = name;
		this.code = code;
		this.totalLikes = totalLikes;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getTotalLikes() {
		return totalLikes;
	}
}
