package app.core;

/** A banner waiting to be shown after login: its type, the name it names and its stars. */
public class PendingBanner {
	/**
	 * type picks the kind of banner, and its value is not checked here.
	 */
	public int type;
	public String name;
	public int stars;

	public PendingBanner(int type, String name, int stars) {
		this.type = type;
		this.name = name;
		this.stars = stars;
	}
}
