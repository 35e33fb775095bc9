package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

/**
 * A stage run as GameController drives it. Only its state is kept here so far; the stage world,
 * the jump, deaths and clearing belong to the gameplay.
 */
public class GameState {
	public static class Ball {
		private float angle;

		public float getAngle() {
			return angle;
		}
	}

	public LevelState levelState = LevelState.LOADING;
	public int level;
	public int rewardType = -1;
	public long startTime;
	public boolean blocked;
	public boolean hintsDisabled;
	public boolean gameOver;
	public Ball ball = new Ball();

	private MainGame game;
	private GameListener listener;
	private boolean limitedDeaths;
	private int deathCount;
	private Color background = Color.WHITE;
	private Color foreground = Color.BLACK;
	private Vector3 cameraPosition = new Vector3();

	public GameState(MainGame game, GameListener listener) {
		this.game = game;
		this.listener = listener;
	}

	/** Starts the given stage: LOADING from now. */
	public void start(int level, boolean limitedDeaths) {
		this.level = level;
		this.limitedDeaths = limitedDeaths;
		levelState = LevelState.LOADING;
		startTime = System.currentTimeMillis();
	}

	public void prepare() {
	}

	public void setColors(Color background, Color foreground) {
		this.background = background;
		this.foreground = foreground;
	}

	public int getDeathCount() {
		return deathCount;
	}

	public int getStage() {
		return level;
	}

	public Vector3 getCameraPosition() {
		return cameraPosition;
	}

	public void update() {
	}

	public void updateCleared() {
	}

	/** The tap: makes the player jump. */
	public void pause() {
	}

	/** A new run: no deaths yet. */
	public void restart() {
		deathCount = 0;
	}

	public void resume() {
	}
}
