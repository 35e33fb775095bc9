package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelrezo.survive.MainActivityTest.game;
import static com.pelrezo.survive.MainActivityTest.onStage;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pelrezo.survive.MainActivity;
import com.pelrezo.survive.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import device.Device;

/** The video ad before a retry, an ad pushed during a run, and the cross-promotion ad library. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Device device;

	/** The library's files sit on external storage at a path fixed once per process: a new device has none. */
	@Before
	public void newDevice() {
		delete(AdRewardManager.baseDir);
	}

	/** The run's controller is kept in a static, which would outlive this test's game: leave the run as the game does. */
	@After
	public void leaveTheRun() {
		if (game().getScreen() instanceof StageScreen)
			game().setScreen(new HomeScreen(game()));
	}

	@Test
	public void aRetryPlaysAVideoAdThenTheRunStartsAgain() throws Exception {
		GameController run = runAgainstAPlayer();
		lose(run);
		tap(child(onStage(ResultDialog.class), "RETRY"));
		assertTrue(device.until(() -> onStage(ResultDialog.class) == null, 5));
		assertEquals(LevelState.LOADING, run.state.levelState);
		assertEquals(1, run.state.level);
	}

	@Test
	public void anAdPushedDuringARunShowsOnItsResult() throws Exception {
		GameController run = runAgainstAPlayer();
		// The push as Parse delivers it
		app.sendBroadcast(new Intent("com.pelrezo.action.ADS").setPackage(app.getPackageName()).putExtra("com.parse.Data",
				"{\"action\":\"com.pelrezo.action.ADS\",\"pkg\":\"com.example.turboracer\","
						+ "\"icon_url\":\"http://server.example/img/turboracer.png\"}"));
		assertTrue(device.until(() -> run.overlayVisible, 10));
		assertNull(onStage(AdDialog2.class));
		lose(run);
		assertNotNull(onStage(AdDialog2.class));
	}

	@Test
	public void theOffersAreFetchedAtStartAndTheirIconsCached() throws Exception {
		atHome();
		assertTrue(device.until(() -> AdRewardManager.items.size() == 2 && item(0).isReady() && item(1).isReady(), 10));
		assertEquals("com.example.puzzleland", item(0).getPackage());
	}

	@Test
	public void theOfferAlarmNotifiesTheOfferDialogLeadsToAnInstallAndItsReward() throws Exception {
		ActivityController<MainActivity> home = atHome();
		assertTrue(device.until(() -> item(0).isReady(), 10));
		home.pause().stop().destroy();
		Set<Integer> alarms = new TreeSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
			alarms.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra(RoundedDrawables.EXTRA_ALARM, 0));
		assertEquals("[65474, 65475, 65476]", alarms.toString());
		// The library skips the first time it is asked for an offer, so the player follows the offer notification twice
		home = openOfferNotification();
		assertNull(ShadowDialog.getLatestDialog());
		home.pause().stop().destroy();
		home = openOfferNotification();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof AdDialog && offer.isShowing());

		offer.findViewById(7891).performClick();
		assertEquals("market://details?id=com.example.puzzleland", shadowOf(app).getNextStartedActivity().getDataString());
		home.pause().stop();
		install("com.example.puzzleland");
		assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
		Notification reward = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12445);
		assertEquals("Thank You for downloading Puzzle Land", reward.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void anOfferForAnAppAlreadyInstalledIsNotMade() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.turboracer";
		shadowOf(app.getPackageManager()).installPackage(installed);
		atHome();
		assertTrue(device.until(() -> AdRewardManager.items.size() == 2, 10));
		assertFalse(item(0).isDone());
		assertTrue(item(1).isDone());
	}

	@Test
	public void anInstallNoOfferLedToIsNotRewarded() throws Exception {
		atHome();
		assertTrue(device.until(() -> AdRewardManager.items.size() == 2, 10));
		install("com.example.turboracer");
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
	}

	private ActivityController<MainActivity> atHome() throws Exception {
		ActivityController<MainActivity> activity = MainActivityTest.start();
		device = new Device();
		assertTrue(MainActivityTest.screenAfterSplash(device) instanceof HomeScreen);
		return activity;
	}

	/** The offer alarm set at the last stop goes off; the player taps its notification, which starts the game. */
	private ActivityController<MainActivity> openOfferNotification() throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(RoundedDrawables.EXTRA_ALARM, 0) == 65476)
				alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4587).contentIntent.send();
		// A copy, as Android hands the activity, so that the pending intent keeps its extras
		Intent tap = new Intent(shadowOf(app).getNextStartedActivity());
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, tap).setup();
		device = new Device();
		device.frames(1);
		return activity;
	}

	/** Android installs the package and tells the app, as it does for a package from the store. */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Robolectric joins a manifest receiver's intent filters without their data schemes, so the broadcast names the
		// receiver Android's match finds
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null))
				.putExtra(Intent.EXTRA_UID, 10123).setClass(app, AppReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logged out at home: PLAY, the opponent found for the player, CONTINUE-AS-GUEST. */
	private GameController runAgainstAPlayer() throws Exception {
		atHome();
		// The player of the day comes up first: close it
		assertTrue(device.until(() -> onStage(PlayerOfDayDialog.class) != null
				&& !onStage(PlayerOfDayDialog.class).hasActions(), 10));
		tap(child(onStage(PlayerOfDayDialog.class), "crossss"));
		device.tap(640, 384);
		// The opponent found, and the dialog in place
		assertTrue(device.until(() -> onStage(ChallengeCreateScreen.class) != null
				&& onStage(ChallengeCreateScreen.class).challenger != null && !onStage(ChallengeCreateScreen.class).hasActions(), 10));
		tap(child(onStage(ChallengeCreateScreen.class), "CONTINUE-AS-GUEST"));
		assertTrue(game().getScreen() instanceof StageScreen);
		return GameController.getInstance(game(), true);
	}

	/** The run is lost: the result as GameController shows it when the deaths pass the challenge's. */
	private void lose(GameController run) {
		Gdx.app.postRunnable(() -> {
			run.state.levelState = LevelState.NO_ACTION;
			new ResultDialog(run, ResultDialog.Outcome.LOSE, run.challenge, run.opponent, run.state.getStage(),
					run.state.getDeathCount()).show(game().stage);
		});
		device.frames(2);
	}

	private static AdItem item(int i) {
		return (AdItem) AdRewardManager.items.get(i);
	}

	/** The group's image or button drawn with the skin's drawable of that name. */
	private static Actor child(Group group, String drawable) {
		Drawable wanted = game().skin.getDrawable(drawable);
		for (Actor actor : group.getChildren())
			if (actor instanceof Image ? ((Image) actor).getDrawable() == wanted
					: actor instanceof Button && ((Button) actor).getStyle().up == wanted)
				return actor;
		throw new AssertionError(drawable + " not in " + group);
	}

	/** Taps the middle of the actor. */
	private void tap(Actor actor) {
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		device.tap(middle.x, Device.HEIGHT - middle.y);
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		file.delete();
	}
}
