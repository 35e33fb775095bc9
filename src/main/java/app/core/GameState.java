package app.core;

import java.util.Random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;

/**
 * A stage run as GameController drives it: the player's survivor, a box, runs right along the
 * floor and jumps on a tap. Touching a block is a death, and the stage starts again; reaching the
 * stage's end clears it. Each stage is faster and has more and taller blocks than the one before.
 */
public class GameState {
	/**
	 * The survivor's spin in degrees, read for drawing; only GameState sets it.
	 */
	public static class Ball {
		private float angle;

		public float getAngle() {
			return angle;
		}
	}

	/**
	 * World units: the floor's top, the side of the survivor box, and the width of one block.
	 */
	private static final float FLOOR = 200, SIZE = 50, BLOCK = 40;
	/**
	 * A jump lasts 2 * 1150 / 4000 = 0.575 s and peaks about 165 units above the floor.
	 */
	private static final float GRAVITY = -4000, JUMP = 1150;
	/** Seconds the burst survivor is gone before the stage starts again; taps are ignored meanwhile. */
	private static final float DEATH_PAUSE = 0.5f;

	public LevelState levelState = LevelState.LOADING;
	public int level;
	/**
	 * This stays -1 until a stage is cleared.
	 */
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
	/** Deaths on the current stage; they pick the reward text when it is cleared. */
	private int stageDeaths;
	private Color background = Color.WHITE;
	private Color foreground = Color.BLACK;
	private OrthographicCamera camera = new OrthographicCamera();
	private ShapeRenderer shapes = new ShapeRenderer();
	private Skeleton survivor;

	Rectangle runner = new Rectangle(0, FLOOR, SIZE, SIZE);
	Array<Rectangle> blocks = new Array<Rectangle>();
	float speed;
	float stageLength;
	private float velocityY;
	private float deathTimer;

	public GameState(MainGame game, GameListener listener) {
		this.game = game;
		this.listener = listener;
		camera.setToOrtho(false, MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		loadSurvivor();
	}

	/** Starts the given stage: LOADING from now. */
	public void start(int level, boolean limitedDeaths) {
		this.level = level;
		this.limitedDeaths = limitedDeaths;
		levelState = LevelState.LOADING;
		startTime = System.currentTimeMillis();
		buildStage();
	}

	/**
	 * Lays out the stage's blocks, the same for every run of a stage: groups of one to three
	 * blocks, more of them and taller on later stages, spaced so that a jump lands before the next.
	 */
	private void buildStage() {
		// For stage 10: speed 720, 6 blocks, each 1 to 2 blocks wide and 50 to 60 tall.
		speed = 560 + 16 * level;
		blocks.clear();
		// Seeding with the stage gives every run of a stage the same blocks.
		Random random = new Random(level);
		float x = 450;
		for (int i = 0; i <= level / 2; i++) {
			int width = 1 + random.nextInt(1 + level / 8);
			float height = 30 + 2 * level + random.nextInt(11);
			Rectangle block = new Rectangle(x, FLOOR, width * BLOCK, height);
			blocks.add(block);
			// Each gap is 0.7 to 1 s of running, which is longer than a 0.575 s jump.
			x += block.width + speed * (0.7f + 0.3f * random.nextFloat());
		}
		// The end line sits one gap past the last block.
		stageLength = x;
	}

	/** The survivor back at the stage's start. */
	private void place() {
		runner.setPosition(0, FLOOR);
		velocityY = 0;
		ball.angle = 0;
		gameOver = false;
		blocked = false;
		follow();
	}

	private void follow() {
		// The survivor stays 440 units left of the view's centre, so most of the view shows what
		// lies ahead.
		camera.position.x = runner.x + 440;
		camera.update();
	}

	/** Readies a new stage: no deaths on it yet, the survivor at its start. */
	public void prepare() {
		stageDeaths = 0;
		place();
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
		return camera.position;
	}

	/** One step of the run, then its drawing. */
	public void update() {
		float delta = Gdx.graphics.getDeltaTime();
		// While dead, only the pause counts down. place() then resets the survivor, but
		// stageDeaths is kept.
		if (gameOver) {
			deathTimer -= delta;
			if (deathTimer <= 0) {
				place();
			}
		} else {
			runner.x += speed * delta;
			velocityY += GRAVITY * delta;
			runner.y += velocityY * delta;
			// Snapping to FLOOR is what lets jump() test for an exact equality.
			if (runner.y <= FLOOR) {
				runner.y = FLOOR;
				velocityY = 0;
				ball.angle = 0;
			} else {
				// one turn over a whole jump
				ball.angle -= 360 * delta * -GRAVITY / (2 * JUMP);
			}
			follow();
			for (Rectangle block : blocks) {
				if (block.overlaps(runner)) {
					die();
					// This allows only one death per step, even if two blocks touch.
					break;
				}
			}
			// A death on the same step that reaches the end wins over the clear.
			if (!gameOver && runner.x >= stageLength) {
				// 0 great, 1-2 awesome, 3 superb, 4 good, more: no reward text
				rewardType = stageDeaths;
				listener.onStageCleared(level);
			}
		}
		draw();
	}

	/**
	 * This counts both the run's deaths and the stage's. blocked stays true until place().
	 */
	private void die() {
		deathCount++;
		stageDeaths++;
		gameOver = true;
		blocked = true;
		deathTimer = DEATH_PAUSE;
		SoundManager.playBurst();
		listener.onDeath(deathCount);
	}

	/** Draws the cleared stage while the reward text plays. */
	public void updateCleared() {
		draw();
	}

	private void draw() {
		Gdx.gl.glClearColor(background.r, background.g, background.b, background.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		shapes.setProjectionMatrix(camera.combined);
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(foreground);
		shapes.rect(camera.position.x - MainGame.VIRTUAL_WIDTH / 2, 0, MainGame.VIRTUAL_WIDTH, FLOOR);
		for (Rectangle block : blocks) {
			shapes.rect(block.x, block.y, block.width, block.height);
		}
		// the stage's end
		shapes.rect(stageLength, FLOOR, 10, MainGame.VIRTUAL_HEIGHT);
		shapes.end();

		// The burst survivor is not drawn during the death pause.
		if (!gameOver) {
			// The skeleton stands on its root; the root is put where the box turns about its centre.
			survivor.setPosition(runner.x + SIZE / 2 + MathUtils.sinDeg(ball.angle) * SIZE / 2,
					runner.y + SIZE / 2 - MathUtils.cosDeg(ball.angle) * SIZE / 2);
			survivor.getRootBone().setRotation(ball.angle);
			survivor.updateWorldTransform();
			game.batch.setProjectionMatrix(camera.combined);
			game.batch.begin();
			game.characterAtlas.renderer.draw(game.batch, survivor);
			game.batch.end();
			// This hands the batch back with the world camera for whatever draws next.
			game.batch.setProjectionMatrix(game.worldCamera.combined);
		}
	}

	/** The tap: makes the survivor jump when it stands on the floor. */
	public void jump() {
		// The tap is ignored in the air and while dead.
		if (!gameOver && runner.y == FLOOR) {
			velocityY = JUMP;
		}
	}

	/** A new run: no deaths yet. */
	public void restart() {
		deathCount = 0;
		stageDeaths = 0;
	}

	/** Takes up the survivor chosen in the store (prefs surviver_id), the first one by default. */
	public void loadSurvivor() {
		String name = GameSettings.prefs.getString(PrefKeys.surviverIdKey);
		survivor = new Skeleton(game.characterAtlas.skeletonData);
		survivor.setSkin(name != null ? name : TipsDialog.monsterNames[0]);
		survivor.setSlotsToSetupPose();
		// Scaled so the skeleton is SIZE units tall, the height of the box.
		survivor.setScale(SIZE / survivor.getData().getHeight(), SIZE / survivor.getData().getHeight());
	}

	public void dispose() {
		shapes.dispose();
	}
}
