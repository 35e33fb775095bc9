/*
 * Tests the profile that HomeScreen's picture opens, the ADD-BUDDIES button on an opponent's
 * profile, and the country choice that follows a Facebook sign-in. Each test starts from
 * TestGame.home() and finds dialogs and actors through TestGame's lookups. The last test repeats
 * the country choice through chooseCountry. That helper leaves ConfirmSelectionDialog open, so the
 * test can either change or confirm the choice.
 */
package com.pelrezo.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AnimatedImage;
import app.core.ChallengeCreateScreen;
import app.core.ConfirmSelectionDialog;
import app.core.Country;
import app.core.CountryButton;
import app.core.PlayerProfile;
import app.core.ProfileDialog;
import app.core.CountryDialog;
import app.core.ScrollPager;
import app.core.TestGame;
import device.Device;

/** The profile (HomeScreen's picture, ProfileDialog), its ADD-BUDDIES, and the country choice after signing in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void pictureShowsTheStatsPageAndAPagePerUnlockedSurvivor() throws Exception {
		// The stats are written before TestGame.home() builds HomeScreen, so the profile shows
		// them. The expected LEVEL of 3 is what the game shows for exact_xp 90.
		TestGame.preferences().putInt("highest_stage", 4).putInt("win_count", 3).putInt("lose_count", 2)
				.putInt("exact_xp", 90).commit();
		TestGame t = TestGame.home();
		t.device.tap(1222, 70);
		ProfileDialog profile = t.dialog(ProfileDialog.class);
		Table pages = (Table) TestGame.find(profile, ScrollPager.class).first().getActor();
		// The stats page plus one survivor page. Only Cute Monster is unlocked at the start, as
		// StoreTest's first test also finds.
		assertEquals(2, pages.getChildren().size);
		StringBuilder stats = new StringBuilder();
		// Labels are read in child order and trimmed, so the expected string fixes both the order
		// and the text of the four stat lines.
		for (Label label : TestGame.find((Table) pages.getChildren().first(), Label.class))
			stats.append(label.getText().toString().trim()).append('\n');
		assertEquals("HIGHEST STAGE : 4\nLEVEL : 3\nWINS : 3\nLOSSES : 2\n", stats.toString());
		assertNotNull(TestGame.find((Table) pages.getChildren().get(1), "Cute Monster"));
		// On the player's own profile while logged out, the "fb" sign-in button is shown and
		// ADD-BUDDIES is not. An opponent's profile, as in the next test, shows ADD-BUDDIES.
		assertNotNull(TestGame.find(profile, "fb"));
		assertNull(TestGame.find(profile, "ADD-BUDDIES"));
	}

	@Test
	public void addBuddiesLoggedOutSignsInFirstAndThenAddsTheBuddy() throws Exception {
		TestGame t = TestGame.home();
		ChallengeCreateScreen challenge = t.challengeCreateScreen();
		// The second animated image on the challenge screen is taken as the opponent. Its user
		// object is the PlayerProfile whose id must end up among the buddies.
		AnimatedImage opponent = TestGame.find(challenge, AnimatedImage.class).get(1);
		t.tap(opponent);
		ProfileDialog profile = t.dialog(ProfileDialog.class);
		Actor addBuddies = TestGame.find(profile, "ADD-BUDDIES");
		// its left end: the placeholder picture is wider than the panel, and a tap outside the panel closes the dialog
		Vector2 p = addBuddies.localToStageCoordinates(new Vector2(30, addBuddies.getHeight() / 2));
		// The tap on ADD-BUDDIES is what starts the sign-in. Stage coordinates count y up from the
		// bottom, while device taps count it down from the top, so p.y is subtracted from
		// Device.HEIGHT.
		t.logIn("us", () -> t.device.tap(p.x, Device.HEIGHT - p.y));
		String buddies = t.user(t.game.getPlayerId()).getJSONArray("buddies").toString();
		// The user row on the server holds exactly one buddy, the opponent's id.
		assertEquals("[\"" + ((PlayerProfile) opponent.getUserObject()).id + "\"]", buddies);
		// Once the buddy is added, the button is removed from the profile.
		assertNull(TestGame.find(profile, "ADD-BUDDIES"));
	}

	@Test
	public void countryChoiceAfterSigningInChangeGoesBackAndConfirmSavesTheCountry() throws Exception {
		TestGame t = TestGame.home();
		t.device.tap(1222, 70);
		t.tap("fb");
		// Signing in through "fb" brings up CountryDialog some frames later. The assertion fails
		// if it never shows within until's limit of 10.
		assertTrue(t.device.until(() -> t.dialog(CountryDialog.class) != null, 10));

		Country first = chooseCountry(t, 0);
		ConfirmSelectionDialog confirm = t.dialog(ConfirmSelectionDialog.class);
		assertEquals("You have selected " + first.name + ", Please confirm to countinue.",
				TestGame.find(confirm, Label.class).first().getText().toString());
		// CHANGE drops the confirmation and leaves CountryDialog open for another pick. One frame
		// runs before the dialogs are checked.
		t.tap(confirm, "CHANGE");
		t.device.frames(1);
		assertNull(t.dialog(ConfirmSelectionDialog.class));
		assertNotNull(t.dialog(CountryDialog.class));

		Country second = chooseCountry(t, 1);
		t.tap(t.dialog(ConfirmSelectionDialog.class), "CONFIRM1");
		// Only the first two characters of the chosen country's aliases are saved on the user row.
		// For example, aliases beginning "in" save "in".
		assertEquals(second.aliases.substring(0, 2), t.user(t.game.getPlayerId()).getString("country"));
		// After CONFIRM1, no actor is left on the game's stage, so both dialogs have closed.
		assertEquals(0, t.game.stage.getActors().size);
	}

	/** Taps the n-th country of CountryDialog's list, then CONTINUE; answers that country. */
	private static Country chooseCountry(TestGame t, int n) {
		CountryDialog countries = t.dialog(CountryDialog.class);
		// The buttons are found in CountryDialog's list order, so n = 0 is the first country
		// shown.
		CountryButton country = TestGame.find(countries, CountryButton.class).get(n);
		t.tap(country);
		t.tap(countries, "CONTINUE2");
		// The tapped button's Country is returned so the assertions can compare the dialog text
		// and the saved code against it.
		return country.getCountry();
	}
}
