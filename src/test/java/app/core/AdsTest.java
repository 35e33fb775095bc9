package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/** The video ad before a retry, an ad pushed during a run, and the cross-promotion ad library. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private TestGame t;

	/** The library's files sit on external storage at a path fixed once per process: a new device has none. */
	@Before
	public void newDevice() {
		// Runs before each test, so no test sees library files a previous test left; the directory
		// itself goes too.
		delete(AdRewardManager.baseDir);
	}

	@After
	public void exit() throws InterruptedException {
		t.exit();
	}

	@Test
	public void aRetryPlaysAVideoAdThenTheRunStartsAgain() throws Exception {
		t = TestGame.guestRun();
		GameController run = t.controller();
		lose();
		t.tap("RETRY");
		// The result dialog must close within the bound of 5, and the same run then loads level 1
		// again.
		assertTrue(t.device.until(() -> t.dialog(ResultDialog.class) == null, 5));
		assertEquals(LevelState.LOADING, run.state.levelState);
		assertEquals(1, run.state.level);
	}

	@Test
	public void anAdPushedDuringARunShowsOnItsResult() throws Exception {
		t = TestGame.guestRun();
		GameController run = t.controller();
		// The push as Parse delivers it
		app.sendBroadcast(new Intent("com.pelrezo.action.ADS").setPackage(app.getPackageName()).putExtra("com.parse.Data",
				"{\"action\":\"com.pelrezo.action.ADS\",\"pkg\":\"com.example.turboracer\","
						+ "\"icon_url\":\"http://server.example/img/turboracer.png\"}"));
		// The pushed ad only raises the overlay while the run plays; its icon dialog waits for the
		// lost run's result.
		assertTrue(t.device.until(() -> run.overlayVisible, 10));
		assertNull(t.dialog(AdIconDialog.class));
		lose();
		assertNotNull(t.dialog(AdIconDialog.class));
	}

	@Test
	public void offersAreFetchedAtStartTheirAlarmNotifiesTheOfferDialogLeadsToAnInstallAndItsReward() throws Exception {
		t = TestGame.home();
		// Both offers must be fetched and ready before the activity stops, since the alarms
		// checked below are set at that stop.
		assertTrue(t.device.until(() -> AdRewardManager.items.size() == 2 && item(0).isReady() && item(1).isReady(), 10));
		assertEquals("com.example.puzzleland", item(0).getPackage());
		t.activity.pause().stop().destroy();
		// A TreeSet merges duplicate alarm extras and sorts them, so the string compares the same
		// on every run.
		Set<Integer> alarms = new TreeSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
			alarms.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra(AdUtils.EXTRA_ALARM, 0));
		assertEquals("[65474, 65475, 65476]", alarms.toString());
		// The library skips the first time it is asked for an offer, so the player follows the offer notification twice
		openOfferNotification();
		assertNull(ShadowDialog.getLatestDialog());
		// Destroyed again, so that the second tap starts a fresh game as the first one did.
		t.activity.pause().stop().destroy();
		openOfferNotification();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof AdDialog && offer.isShowing());

		// Clicking this view of the offer dialog must start the store page for the offered
		// package.
		offer.findViewById(7891).performClick();
		assertEquals("market://details?id=com.example.puzzleland", shadowOf(app).getNextStartedActivity().getDataString());
		// Stopped but not destroyed, so the reward dialog can still show when the install arrives.
		t.activity.pause().stop();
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
		t = TestGame.home();
		assertTrue(t.device.until(() -> AdRewardManager.items.size() == 2, 10));
		assertFalse(item(0).isDone());
		assertTrue(item(1).isDone());
	}

	@Test
	public void anInstallNoOfferLedToIsNotRewarded() throws Exception {
		t = TestGame.home();
		assertTrue(t.device.until(() -> AdRewardManager.items.size() == 2, 10));
		install("com.example.turboracer");
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
	}

	@Test
	public void anOfferShownOnceKeepsItsCountOnARefetchAndTheOfferNotificationPassesOverIt() throws Exception {
		t = TestGame.home();
		assertTrue(t.device.until(() -> AdRewardManager.items.size() == 2, 10));
		item(0).incrementShowCount();
		// Feeding the same server answer again must keep the show count the first offer already
		// had.
		new AdDataCallback(app).onResponse(AdsTest.class.getResourceAsStream("/web/server.example/fetch.php").readAllBytes());
		assertEquals(1, item(0).getShowCount());
		// With the first offer shown once, the notification must carry the second offer's text.
		AdRewardManager.showNotification(app);
		Notification offer = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4587);
		assertEquals("Race for free in Turbo Racer!", offer.extras.getString(Notification.EXTRA_TEXT));
	}

	/** The offer alarm set at the last stop goes off; the player taps its notification, which starts the game. */
	private void openOfferNotification() throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(AdUtils.EXTRA_ALARM, 0) == 65476)
				alarm.operation.send();
		// Idling runs the alarm's broadcast, which posts the notification before its content
		// intent is sent.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4587).contentIntent.send();
		// A copy, as Android hands the activity, so that the pending intent keeps its extras
		Intent tap = new Intent(shadowOf(app).getNextStartedActivity());
		t = new TestGame(tap);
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

	/** The run is lost as the player loses it: no jump, until the deaths pass the challenge's. */
	private void lose() {
		assertTrue(t.play(false, () -> t.dialog(ResultDialog.class) != null));
	}

	/**
	 * Throws if the index is past the fetched offers or the entry is not an AdItem.
	 */
	private static AdItem item(int i) {
		return (AdItem) AdRewardManager.items.get(i);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion;
		// children go first because File.delete fails on a non-empty directory.
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		file.delete();
	}
}
