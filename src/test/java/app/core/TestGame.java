package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelrezo.survive.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import device.Device;
import device.WebStandIn;

/** MainActivity started on the device stand-in as the start builds it, and a player's taps. */
public class TestGame {
	public final ActivityController<MainActivity> activity;
	public final Device device;
	public final MainGame game;

	/** Starts the game as the launcher does and runs until the splash screen is gone. */
	public TestGame() throws Exception {
		this(null);
	}

	/** Starts the game with the intent given (null: the launcher's) and runs until the splash screen is gone. */
	public TestGame(Intent intent) throws Exception {
		Device.prepareAudio();
		WebStandIn.start();
		// setup() takes the activity through create, start and resume, as a launch does.
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
		device = new Device();
		// The game is the listener MainActivity hands to libGDX; the cast fails if it hands
		// another.
		game = (MainGame) Gdx.app.getApplicationListener();
		// The splash screen goes once loading ends; a start still on it when until gives up fails
		// here.
		assertTrue(device.until(() -> !(game.getScreen() instanceof SplashScreen), 120));
	}

	/** The game's preferences as Android keeps them, to set before a start. */
	public static SharedPreferences.Editor preferences() {
		// The editor is not committed here: callers chain their puts and commit before the start
		// reads them.
		return RuntimeEnvironment.getApplication().getSharedPreferences("canusurvive", Context.MODE_PRIVATE).edit();
	}

	/** Ends the game as the app's exit does, the activity finishing and then closed, so that no run outlives the test. */
	public void exit() throws InterruptedException {
		Gdx.app.exit();
		// Gdx.app.exit posts its work; one frame runs it before the activity is closed.
		device.frames(1);
		device.close(activity);
	}

	/**
	 * HomeScreen with no dialog: the preferences say, before the start, that the tutorial is done and today's player of
	 * the day was shown; then HomeScreen's first frame lays it out.
	 */
	public static TestGame home() throws Exception {
		// A show time of now makes the player of the day count as already shown today.
		preferences().putBoolean(PrefKeys.isFirstTimeKey, false).putLong(PrefKeys.podShowTimeKey, System.currentTimeMillis())
				.commit();
		TestGame t = new TestGame();
		assertTrue(t.game.getScreen() instanceof HomeScreen);
		t.device.frames(1);
		return t;
	}

	/** HomeScreen's PLAY: the server's config, then ChallengeCreateScreen once its opponent is drawn. */
	public ChallengeCreateScreen challengeCreateScreen() {
		device.tap(640, 384);
		// The dialog comes before its opponent is drawn, so both are waited for.
		assertTrue(device.until(() -> dialog(ChallengeCreateScreen.class) != null
				&& dialog(ChallengeCreateScreen.class).challenger != null, 30));
		return dialog(ChallengeCreateScreen.class);
	}

	/** HomeScreen's PLAY once signed in: the server's config, then AfterLoginDialog. */
	AfterLoginDialog afterLoginDialog() {
		device.tap(640, 384);
		assertTrue(device.until(() -> dialog(AfterLoginDialog.class) != null, 30));
		return dialog(AfterLoginDialog.class);
	}

	/** A guest's run from HomeScreen: PLAY, CONTINUE-AS-GUEST, LOADING; answers once it runs. */
	static TestGame guestRun() throws Exception {
		TestGame t = home();
		t.challengeCreateScreen();
		t.tap("CONTINUE-AS-GUEST");
		assertTrue(t.device.until(() -> t.controller().state.levelState == LevelState.RUNNING, 10));
		return t;
	}

	/**
	 * Recording a challenge to a friend, started as AfterLoginDialog's friend row starts it (that dialog needs a
	 * login), once HomeScreen's PLAY has fetched the server's config.
	 */
	static TestGame recordingRun() throws Exception {
		TestGame t = home();
		t.challengeCreateScreen().dismiss();
		PlayerProfile friend = new PlayerProfile("lB8rNdT2wX", "Lukas Brandt", null, 0, 0, 0, 0, 0, null, "DE");
		StageScreen stageScreen = new StageScreen(t.game, true);
		stageScreen.setChallenge(new Challenge(null, t.game.getPlayerId(), friend.id, 0, 0, 0, 0, "creating"), friend);
		stageScreen.restoreDeath();
		t.game.isPaid = false;
		t.game.setScreen(stageScreen);
		return t;
	}

	/**
	 * Signs in from HomeScreen as the player does, the phone's network in the given country: the profile picture, then
	 * its Facebook icon.
	 */
	public void logIn(String phoneCountry) {
		logIn(phoneCountry, () -> {
			device.tap(1222, 70);
			tap("fb");
		});
	}

	/** Signs in through the taps given, the phone's network in the given country; runs until the user is saved. */
	public void logIn(String phoneCountry, Runnable taps) {
		// Set before the taps, since the login reads the network's country.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setNetworkCountryIso(phoneCountry);
		taps.run();
		// The name is checked too, since the user counts as logged in before its row is saved with
		// the name.
		assertTrue(device.until(() -> game.isLoggedIn() && ParseUser.getCurrentUser().getString("name") != null, 10));
		// what was to follow the login runs on the GL thread's next frame
		device.frames(1);
	}

	/** A new row of Challenges, saved as a player's device saves it; its objectId comes with the next frame. */
	ParseObject challenge(String challenger, String challengeTo, int stage, int death, int win, int lose, String status) {
		ParseObject challenge = new ParseObject("Challenges");
		challenge.put("challenger", challenger);
		challenge.put("challenge_to", challengeTo);
		challenge.put("stage", stage);
		challenge.put("death", death);
		challenge.put("win", win);
		challenge.put("lose", lose);
		challenge.put("status", status);
		challenge.saveInBackground();
		return challenge;
	}

	/** The rows the query finds on the Parse server. */
	<T extends ParseObject> List<T> rows(ParseQuery<T> query) {
		List<T> rows = new ArrayList<>();
		query.findInBackground((found, e) -> rows.addAll(found));
		// The callback fills the list within this frame; if it has not run, the list comes back
		// empty.
		device.frames(1);
		return rows;
	}

	/** The user's row as the Parse server holds it. */
	public ParseUser user(String id) {
		// get(0) throws if the server holds no such user.
		return rows(ParseQuery.getUserQuery().whereEqualTo("objectId", id)).get(0);
	}

	/** The run's controller; only while a StageScreen is shown. */
	GameController controller() {
		assertTrue(game.getScreen() instanceof StageScreen);
		return GameController.getInstance(game, true);
	}

	/** Plays until done holds, at most 3000 frames, jumping when a block is close ahead if jump is set. */
	boolean play(boolean jump, BooleanSupplier done) {
		// The 3000-frame cap stops a run that never finishes from looping forever; the caller
		// asserts on the answer.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			if (jump && game.getScreen() instanceof StageScreen && blockAhead(controller().state))
				tapScreen();
			else
				device.frames(1);
		}
		return done.getAsBoolean();
	}

	private static boolean blockAhead(GameState state) {
		if (state.levelState != LevelState.RUNNING)
			return false;
		for (Rectangle block : state.blocks) {
			// Gap from the runner's right edge to the block's left edge, e.g. runner x 100 and
			// width 40 with block x 200 gives 60, close enough to jump; blocks already reached
			// give a negative gap and are skipped.
			float distance = block.x - state.runner.x - state.runner.width;
			if (distance >= 0 && distance < 110)
				return true;
		}
		return false;
	}

	/** A tap on the play field, away from every button. */
	void tapScreen() {
		device.tap(640, 450);
	}

	/** Taps the middle of a sprite drawn from the skin region at x, y (world coordinates). */
	void tapSprite(String region, float x, float y) {
		// World y grows upward and device y downward: a 40-pixel-high region at y 60 is tapped at
		// Device.HEIGHT - 80.
		device.tap(x + game.skin.getRegion(region).getRegionWidth() / 2f,
				Device.HEIGHT - y - game.skin.getRegion(region).getRegionHeight() / 2f);
	}

	/** Taps the stage's actor that shows the skin drawable or the text given. */
	public void tap(String name) {
		tap(game.stage.getRoot(), name);
	}

	/** Taps the group's actor that shows the skin drawable or the text given. */
	public void tap(Group group, String name) {
		Actor actor = find(group, name);
		assertTrue(name, actor != null);
		tap(actor);
	}

	/** Taps the middle of the actor; an actor that slides in, or within a dialog that does, where it comes to rest. */
	public void tap(Actor actor) {
		// Every ancestor is waited on, since a dialog's slide moves its children; until's answer
		// is ignored, so once it gives up the tap goes where the actor is.
		for (Actor a = actor; a != null; a = a.getParent()) {
			Actor moving = a;
			device.until(() -> !moving.hasActions(), 5);
		}
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		device.tap(middle.x, Device.HEIGHT - middle.y);
	}

	boolean shows(String name) {
		return find(game.stage.getRoot(), name) != null;
	}

	/** The group's first actor that shows the skin drawable or the text given, or null. */
	public static Actor find(Group group, String name) {
		// ImageButton extends Button, so it is tried on its style's up drawable before imageUp; a
		// Label's text is a StringBuilder, hence contentEquals.
		for (Actor actor : find(group, Actor.class))
			if (actor instanceof Image && named(((Image) actor).getDrawable(), name)
					|| actor instanceof Button && named(((Button) actor).getStyle().up, name)
					|| actor instanceof ImageButton && named(((ImageButton) actor).getStyle().imageUp, name)
					|| actor instanceof Label && name.contentEquals(((Label) actor).getText()))
				return actor;
		return null;
	}

	private static boolean named(Drawable drawable, String name) {
		// Only a BaseDrawable carries a name; any other drawable, or null, never matches.
		return drawable instanceof BaseDrawable && name.equals(((BaseDrawable) drawable).getName());
	}

	/** The actors of a type within a group (the stage's root, a dialog), in drawing order. */
	public static <T extends Actor> Array<T> find(Group group, Class<T> type) {
		Array<T> found = new Array<>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			// Depth first: a group is listed before its own children, so the outermost match comes
			// first.
			if (actor instanceof Group)
				found.addAll(find((Group) actor, type));
		}
		return found;
	}

	/** The dialog of the given type on the stage, or null. */
	public <T> T dialog(Class<T> type) {
		// Only the stage root's direct children are searched, so a dialog inside another group is
		// not found.
		for (Actor actor : game.stage.getActors())
			if (type.isInstance(actor))
				return type.cast(actor);
		return null;
	}
}
