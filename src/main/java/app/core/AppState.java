package app.core;

/** A banner waiting to be shown after login: its type, the name it names and its stars. */
public class AppState {
	public int challengeId;
	public String opponentName;
	public int stage;

	public AppState(int challengeId, String opponentName, int stage) {
		this.challengeId = challengeId;
		this.opponentName = opponentName;
		this.stage = stage;
	}
}
