package app.core;

/** Events of a stage run. */
public interface GameListener {
	void onStageCleared(int stage);
	/**
	 * The count is the run's total deaths since restart, not this stage's.
	 */
	void onDeath(int deathCount);
}
