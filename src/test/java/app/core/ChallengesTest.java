/*
 * Runs the game end to end under Robolectric through TestGame. Each test starts at the home screen
 * or in a guest run, taps actors by name, and waits with device.until and a limit in seconds. It
 * then checks the Parse rows, preferences, dialogs, toasts and intents that result. A lost network
 * is simulated by changing the connectivity shadow's active network, and the After method exits
 * the game so that the next test starts fresh.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** PLAY, the Facebook login, the challenges, buddies and friends after it, the results online, the menu, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Assigned by each test; exit reads it after every test.
	 */
	private TestGame t;

	@After
	public void exit() throws InterruptedException {
		t.exit();
	}

	@Test
	public void playFindsAPlayerToBeatAndARunAgainstItEndsInTheResult() throws Exception {
		t = TestGame.guestRun();
		Challenge challenge = t.controller().challenge;
		ParseUser opponent = t.user(challenge.challenger);
		// The found opponent's highestStage and death become the stage and death count the run has
		// to beat.
		assertEquals(opponent.getInt("highestStage") + " " + opponent.getInt("death"), challenge.stage + " " + challenge.death);
		// With false the run is played without jumping, so it ends lost in the result dialog.
		assertTrue(t.play(false, () -> t.dialog(ResultDialog.class) != null));
		assertTrue(t.shows("facebookKK"));

		t.tap("NEW-CHALLENGE");
		ChallengeCreateScreen next = t.dialog(ChallengeCreateScreen.class);
		// The finder needs up to 10 seconds to pick an opponent, and CONTINUE-AS-GUEST uses
		// whichever one it picked.
		assertTrue(t.device.until(() -> next.challenger != null, 10));
		t.tap("CONTINUE-AS-GUEST");
		assertEquals(next.challenger, t.controller().opponent);
		// The new run against that opponent starts from zero deaths.
		assertEquals(0, t.controller().getDeathCount());
		assertTrue(t.device.until(() -> t.controller().state.levelState == LevelState.RUNNING, 5));
		t.device.back();
		t.tap("QUIT");
		assertTrue(t.game.getScreen() instanceof HomeScreen);
	}

	@Test
	public void playOfflineOrWithoutTheServersConfigTellsOfTheNetwork() throws Exception {
		t = TestGame.home();
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo[] networks = connectivity.getAllNetworkInfo();
		for (NetworkInfo network : networks)
			shadowOf(network).setConnectionStatus(State.DISCONNECTED);
		t.device.tap(640, 384);
		assertNotNull(t.dialog(NetworkErrorDialog.class));
		t.tap("crossss");
		assertNull(t.dialog(NetworkErrorDialog.class));

		// The mobile network is back but the active one, Wi-Fi, is not: the server cannot be reached for its config
		shadowOf(networks[0]).setConnectionStatus(State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		t.device.tap(640, 384);
		// This time the dialog comes only after the config fetch fails, so the test waits for it,
		// and no create screen is left open.
		assertTrue(t.device.until(() -> t.dialog(NetworkErrorDialog.class) != null, 5));
		assertNull(t.dialog(ChallengeCreateScreen.class));
	}

	@Test
	public void loginFromTheOpponentFinderMergesTheGamePlayedLoggedOutAsksTheCountryAndUnlocksSickBoy() throws Exception {
		// Progress made while logged out, stored in preferences before the game starts: xp 30, two
		// wins, one loss, and highest stage 3 at four deaths.
		TestGame.preferences().putInt("exact_xp", 30).putInt("win_count", 2)
				.putInt("lose_count", 1).putInt("highest_stage", 3).putInt("death_highest_stage", 4).commit();
		t = TestGame.home();
		t.challengeCreateScreen();
		t.logIn("", () -> t.tap("LOGIN-FB"));
		assertTrue(t.device.until(() -> t.dialog(CountryDialog.class) != null, 5));
		// The country dialog and the dialogs after it are passed in this order before the unlock
		// banner shows.
		t.tap("CONFIRM3");
		t.tap("CONTINUE2");
		t.tap("CONFIRM1");
		assertTrue(t.device.until(() -> t.dialog(ChallengeBanner.class) != null, 5));
		assertTrue(t.shows("Sick Boy"));

		ParseUser me = t.rows(ParseQuery.getUserQuery().whereEqualTo("facebookId", "100000000000100")).get(0);
		assertEquals("Jordan Avery AF", me.getString("name") + " " + me.getString("country"));
		// The server row holds the same five numbers as the logged-out preferences, in the same
		// order.
		assertEquals("30 2 1 3 4", me.getInt("xp") + " " + me.getInt("total_win") + " " + me.getInt("total_lose") + " "
				+ me.getInt("highestStage") + " " + me.getInt("death"));
		assertEquals("[\"Cute Monster\",\"Sick Boy\"]", me.getJSONArray("purchased_survivers").toString());
		// Once merged, the local xp is back to 0.
		assertEquals(0, GameSettings.prefs.getInteger("exact_xp"));
		// The installation is tied to the merged user, so its pushes reach this player.
		assertEquals(me.getObjectId(), ParseInstallation.getCurrentInstallation().getString("userId"));

		t.tap("crossss");
		assertNotNull(t.dialog(AfterLoginDialog.class));
	}

	@Test
	public void shareOffersTheSystemsChooserAndInviteSendsAFacebookRequest() throws Exception {
		t = TestGame.home();
		// ShareDialog wraps its ACTION_SEND in createChooser, so the started activity is the
		// chooser and the shared text sits inside its EXTRA_INTENT.
		t.tapSprite("SHAREEEE", 960, 70);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Take a look at \"Can You Survive?\"-",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		t.logIn("us");
		t.afterLoginDialog();
		t.tap("FRIENDS_NN");
		t.tap("invite");
		// The invite's outcome is reported as a system toast.
		assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theChallengeTabPokesRemovesAndAnswersThePlayersChallenges() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		String me = t.game.getPlayerId();
		// The arguments, as the checked rows show: challenger, the one challenged, stage, deaths,
		// wins, losses and status.
		ParseObject poked = t.challenge(me, "tR7eyS2b9K", 3, 4, 1, 2, "poke");
		ParseObject waiting = t.challenge(me, "aN3shRm5Tq", 3, 4, 0, 0, "waiting");
		ParseObject posted = t.challenge("lB8rNdT2wX", me, 2, 5, 1, 0, "post");
		t.afterLoginDialog();
		t.tap("CHALLENGE_NN");
		listed("POKE");

		// Poking turns the challenge back to "waiting" and leaves its win and loss counts as they
		// were.
		t.tap("POKE");
		ParseObject row = t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("objectId", poked.getObjectId())).get(0);
		// the score stays as it was
		assertEquals("waiting 1 2", row.getString("status") + " " + row.getInt("win") + " " + row.getInt("lose"));
		assertTrue(t.shows("WAITING"));

		// The cross on a sent, waiting challenge's row removes it; 20 frames give the save time to
		// land.
		t.tap(row(t.dialog(AfterLoginDialog.class), "Anika Sharma"), "cross");
		t.device.frames(20);
		// The challenge is not deleted: its id is added to the user's removed_challenges list.
		assertEquals("[\"" + waiting.getObjectId() + "\"]", t.user(me).getJSONArray("removed_challenges").toString());

		// POST on a challenge received in "post" status starts a new challenge run in "creating"
		// status.
		t.tap("POST");
		assertEquals("creating", t.controller().challenge.status);
		assertNotNull(t.dialog(NewChallengeScreen.class));
		t.device.frames(1);
		// One frame later the stored row is "creating" too.
		assertEquals("creating", t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("objectId", posted.getObjectId()))
				.get(0).getString("status"));
	}

	@Test
	public void theBuddiesTabListsTheBuddiesAndRemovesOne() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		// The buddy is added to the user row directly, before the tabs dialog reads it.
		ParseUser.getCurrentUser().add("buddies", "mC4tsLq81A");
		ParseUser.getCurrentUser().saveInBackground();
		t.afterLoginDialog();
		t.tap("BUDDIES_nn");
		assertTrue(t.device.until(() -> row(t.dialog(AfterLoginDialog.class), "Mira Castell") != null, 5));
		t.device.frames(1); // the row is laid out on the next frame
		t.tap("cross");
		// Twenty frames let the removal be saved before the row and the server list are checked.
		t.device.frames(20);
		assertNull(row(t.dialog(AfterLoginDialog.class), "Mira Castell"));
		assertEquals("[]", t.user(t.game.getPlayerId()).getJSONArray("buddies").toString());
	}

	@Test
	public void eachTabIsAnsweredWhenAnOpponentIsGoneOrTheServerIsLostMidway() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		String me = t.game.getPlayerId();
		t.challenge("gN0neAcct1", me, 3, 4, 0, 0, "waiting");
		t.challenge("mC4tsLq81A", me, 3, 4, 0, 0, "waiting");
		AfterLoginDialog tabs = t.afterLoginDialog();
		// The random tab's challenge has to load before the challenge tab is opened.
		assertTrue(t.device.until(() -> tabs.selectedChallenge != null, 5));
		// the challenge whose opponent's account is gone is left out
		t.tap("CHALLENGE_NN");
		// Only the second challenge's row can appear, as the first one's challenger has no
		// account.
		assertTrue(t.device.until(() -> row(tabs, "Mira Castell") != null, 5));

		// the friends who play come, their challenges do not
		offlineAfter(tabs, "FRIENDS_NN", 2);
		// The friends tab must not be left loading when the network goes midway.
		assertFalse(tabs.friendsLoading);
		// the challenges come, the players to draw from do not
		offlineAfter(tabs, "RANDOM_NN", 1);
		// With no players to choose from, the random tab has no challenge but still shows its play
		// button.
		assertNull(tabs.selectedChallenge);
		assertTrue(TestGame.find(tabs, "playyyyYYY").isVisible());
	}

	/** Opens the tab, lets the main looper run that many of its answers, then runs a frame with the server unreachable. */
	private void offlineAfter(AfterLoginDialog tabs, String tab, int answers) {
		((Button) TestGame.find(tabs, tab)).setChecked(true);
		// Each runOneTask delivers one queued main-looper answer, so answers decides how far the
		// tab's loading gets before the network goes.
		for (int i = 0; i < answers; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// The active network is kept so that it can be restored after the one offline frame,
		// leaving the next steps online.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		t.device.frames(1);
		shadowOf(connectivity).setActiveNetworkInfo(online);
	}

	@Test
	public void challengingAFriendRecordsARunThenSendsItAsTheChallenge() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		t.afterLoginDialog();
		t.tap("FRIENDS_NN");
		listed("challenge_bt");
		// the first of the friends who play: Mira
		t.tap("challenge_bt");
		t.tap("OK");
		GameController run = t.controller();
		assertEquals("creating", run.challenge.status);
		// With jumps the run clears stage 1; its deaths are read before the next stage starts.
		assertTrue(t.play(true, () -> GameSettings.prefs.getInteger("last_cleared_stage") == 1));
		int deaths = run.getDeathCount();
		assertTrue(t.device.until(() -> run.state.levelState == LevelState.RUNNING, 5));
		t.device.back();
		t.tap("QUIT");

		assertTrue(t.game.getScreen() instanceof HomeScreen);
		// Quitting a challenge run that was recorded ends on the home screen with the
		// send-challenge dialog.
		assertNotNull(t.dialog(SendChallengeScreen.class));
		// get(0) picks the only challenge this player has sent, the one made from the recorded
		// run.
		ParseObject sent = t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("challenger", t.game.getPlayerId())).get(0);
		// The challenge goes to the first friend who plays, at stage 1 with the recorded deaths,
		// and waits for that friend.
		assertEquals("mC4tsLq81A 1 " + deaths + " waiting", sent.getString("challenge_to") + " " + sent.getInt("stage") + " "
				+ sent.getInt("death") + " " + sent.getString("status"));
	}

	@Test
	public void randomPlaysAFoundPlayerAndTheLostRunIsRecordedForIt() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		AfterLoginDialog tabs = t.afterLoginDialog();
		assertTrue(t.device.until(() -> tabs.selectedChallenge != null, 5));
		Challenge challenge = tabs.selectedChallenge;
		// The play button starts the random tab's selected challenge unchanged.
		t.tap("playyyyYYY");
		assertEquals(challenge, t.controller().challenge);
		assertTrue(t.play(false, () -> t.dialog(ResultDialog.class) != null));
		// A lost random run offers POSTT on its result.
		assertTrue(t.shows("POSTT"));
		t.tap("back");

		assertTrue(t.game.getScreen() instanceof HomeScreen);
		ParseObject run = t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("challenge_to", t.game.getPlayerId())).get(0);
		// The stored row keeps the challenger's stage and deaths and records 0 wins, 1 loss and
		// "poke".
		assertEquals(challenge.challenger + " " + challenge.stage + " " + challenge.death + " 0 1 poke",
				run.getString("challenger") + " " + run.getInt("stage") + " " + run.getInt("death") + " " + run.getInt("win")
						+ " " + run.getInt("lose") + " " + run.getString("status"));
	}

	@Test
	public void aWonChallengeCountsForThePlayerAndItsCountryAndPostAnswersIt() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		String me = t.game.getPlayerId();
		// A challenge at stage 3 with 20 deaths, played with jumps, so it is won.
		ParseObject received = t.challenge("mC4tsLq81A", me, 3, 20, 0, 0, "waiting");
		t.afterLoginDialog();
		t.tap("CHALLENGE_NN");
		listed("PLAY3");
		t.tap("PLAY3");
		assertEquals(3, t.controller().getStage());
		assertTrue(t.play(true, () -> t.dialog(ResultDialog.class) != null));
		// Two frames let the result saves finish before the rows are read.
		t.device.frames(2);

		ParseUser mine = t.user(me), mira = t.user("mC4tsLq81A");
		// A win gives the player 1 win, 0 losses and 40 xp; the challenger's numbers depend on the
		// fixture's starting values.
		assertEquals("1 0 40", mine.getInt("total_win") + " " + mine.getInt("total_lose") + " " + mine.getInt("xp"));
		assertEquals("12 430", mira.getInt("total_win") + " " + mira.getInt("xp"));
		// The player's country's leaderboard row reads 1525 after this win; the lost case below
		// leaves 1523.
		assertEquals(1525, t.rows(ParseQuery.getQuery("Leaderboard").whereEqualTo("locale", "US")).get(0).getInt("value"));
		assertEquals(1, mine.getInt("game_played_count"));
		ParseObject row = t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("objectId", received.getObjectId())).get(0);
		// The challenge moves to "post" with win 0 and lose 1; the lost case records 1 and 0.
		assertEquals("post 0 1", row.getString("status") + " " + row.getInt("win") + " " + row.getInt("lose"));

		// POSTT on the result answers the challenge with a new one, which moves the row to
		// "creating".
		t.tap("POSTT");
		assertNotNull(t.dialog(NewChallengeScreen.class));
		assertEquals("creating", t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("objectId", received.getObjectId()))
				.get(0).getString("status"));
	}

	@Test
	public void aLostChallengeCountsForTheChallengerAndTheXpEarnedLevelsUpAndUnlocksSmokey() throws Exception {
		// The player starts with 150 xp in preferences, and tip_show_time is set to now.
		TestGame.preferences().putInt("exact_xp", 150)
				.putLong("tip_show_time", System.currentTimeMillis()).commit();
		t = TestGame.home();
		t.logIn("us");
		String me = t.game.getPlayerId();
		ParseObject received = t.challenge("mC4tsLq81A", me, 3, 0, 0, 0, "waiting");
		t.afterLoginDialog();
		t.tap("CHALLENGE_NN");
		listed("PLAY3");
		t.tap("PLAY3");
		assertTrue(t.play(false, () -> t.dialog(ResultDialog.class) != null));
		t.tap("back");

		assertTrue(t.device.until(() -> t.dialog(ChallengeBanner.class) != null, 5));
		// The lost run's xp brings the player to level 5, shown on a level-up banner first.
		assertTrue(t.shows("Level Up"));
		assertTrue(t.shows("5"));
		t.tap("share");
		// Sharing from the banner sends a request, and then the unlock banner follows.
		assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
		assertTrue(t.device.until(() -> t.dialog(ChallengeBanner.class) != null, 5));
		assertTrue(t.shows("You Unlocked"));
		t.tap("use");
		// "use" makes Smokey the chosen character.
		assertEquals("Smokey", GameSettings.prefs.getString("surviver_id"));

		ParseUser mine = t.user(me), mira = t.user("mC4tsLq81A");
		// A loss counts as a loss for the player but still adds xp: 150 + 10 = 160.
		assertEquals("0 1 160", mine.getInt("total_win") + " " + mine.getInt("total_lose") + " " + mine.getInt("xp"));
		// The unlocked character is added to the end of the purchased list.
		assertEquals("[\"Cute Monster\",\"Sick Boy\",\"Smokey\"]", mine.getJSONArray("purchased_survivers").toString());
		assertEquals("13 460", mira.getInt("total_win") + " " + mira.getInt("xp"));
		assertEquals(1523, t.rows(ParseQuery.getQuery("Leaderboard").whereEqualTo("locale", "US")).get(0).getInt("value"));
		ParseObject row = t.rows(ParseQuery.getQuery("Challenges").whereEqualTo("objectId", received.getObjectId())).get(0);
		assertEquals("post 1 0", row.getString("status") + " " + row.getInt("win") + " " + row.getInt("lose"));
	}

	@Test
	public void backAtTheMenuThePlayerOfTheDayShowsOnceADayAndThenTheTipWhichShares() throws Exception {
		t = TestGame.home();
		// A show time of 0 makes the player of the day due on the first return to the menu.
		GameSettings.prefs.putLong("pod_show_time", 0);
		guestRunThenQuit();
		assertTrue(t.device.until(() -> t.dialog(PlayerOfDayDialog.class) != null, 5));
		assertTrue(t.shows("Anika Sharma"));
		t.tap("crossss");

		guestRunThenQuit();
		// On the second return that day the tip shows instead of the player of the day.
		assertTrue(t.device.until(() -> t.dialog(TipOfTheDayDialog.class) != null, 5));
		assertNull(t.dialog(PlayerOfDayDialog.class));
		// The tip's text is read from the server's Config row.
		assertTrue(t.shows(t.rows(ParseQuery.getQuery("Config")).get(0).getString("tip")));
		// Sharing the tip needs a login, so logIn wraps the tap.
		t.logIn("us", () -> t.tap("share"));
		// The toast comes only once the request has gone, so the test waits for it.
		assertTrue(t.device.until(() -> "Request sent".equals(ShadowToast.getTextOfLatestToast()), 5));
	}

	/** PLAY, CONTINUE-AS-GUEST, and once the run runs, Back and QUIT: HomeScreen again. */
	private void guestRunThenQuit() {
		t.challengeCreateScreen();
		t.tap("CONTINUE-AS-GUEST");
		// Back is only pressed once the run is actually running, so it reaches the pause menu with
		// QUIT.
		assertTrue(t.device.until(() -> t.controller().state.levelState == LevelState.RUNNING, 5));
		t.device.back();
		t.tap("QUIT");
		assertTrue(t.game.getScreen() instanceof HomeScreen);
	}

	/** Runs until a list shows the drawable or text named, and lays the list out. */
	private void listed(String name) {
		// The name is also the assertion message, so a failure says which name never showed.
		assertTrue(name, t.device.until(() -> t.shows(name), 5));
		// One more frame lays the list out, so its rows have positions before they are tapped.
		t.device.frames(1);
	}

	/** The row of the group's lists that shows the player named, or null. */
	private static CustomRow row(Group group, String name) {
		// Only rows carrying a PlayerProfile are compared, and by full name.
		for (CustomRow row : TestGame.find(group, CustomRow.class))
			if (row.getUserObject() instanceof PlayerProfile && ((PlayerProfile) row.getUserObject()).name.equals(name))
				return row;
		return null;
	}
}
