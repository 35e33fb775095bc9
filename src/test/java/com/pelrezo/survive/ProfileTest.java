package com.pelrezo.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import app.core.ProfileDialog2;
import app.core.ScrollPager;

/** The profile (HomeScreen's picture, ProfileDialog), its ADD-BUDDIES, and the country choice after signing in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void pictureShowsTheStatsPageAndAPagePerUnlockedSurvivor() throws Exception {
		Started.preferences().putInt("highest_stage", 4).putInt("win_count", 3).putInt("lose_count", 2)
				.putInt("exact_xp", 90).commit();
		Started app = Started.home();
		app.tap(1222, 698);
		ProfileDialog profile = app.dialog(ProfileDialog.class);
		Table pages = (Table) Started.find(profile, ScrollPager.class).first().getActor();
		assertEquals(2, pages.getChildren().size);
		StringBuilder stats = new StringBuilder();
		for (Label label : Started.find((Table) pages.getChildren().first(), Label.class))
			stats.append(label.getText().toString().trim()).append('\n');
		assertEquals("HIGHEST STAGE : 4\nLEVEL : 3\nWINS : 3\nLOSSES : 2\n", stats.toString());
		assertNotNull(app.image((Table) pages.getChildren().get(1), "Cute Monster"));
		assertNotNull(app.image(profile, "fb"));
		assertNull(app.image(profile, "ADD-BUDDIES"));
	}

	@Test
	public void addBuddiesLoggedOutSignsInFirstAndThenAddsTheBuddy() throws Exception {
		Started app = Started.home();
		app.tap(640, 384);
		// the server's config comes on the main thread, the dialog on the GL thread's next frame
		app.device.frames(1);
		ChallengeCreateScreen challenge = app.dialog(ChallengeCreateScreen.class);
		AnimatedImage opponent = Started.find(challenge, AnimatedImage.class).get(1);
		assertTrue(app.device.until(() -> !challenge.hasActions() && opponent.getUserObject() != null, 10));
		app.tap(opponent);
		ProfileDialog profile = app.dialog(ProfileDialog.class);
		Image addBuddies = app.image(profile, "ADD-BUDDIES");
		// its left end: the placeholder picture is wider than the panel, and a tap outside the panel closes the dialog
		Vector2 p = addBuddies.localToStageCoordinates(new Vector2(30, addBuddies.getHeight() / 2));
		app.logInWith("us", () -> app.tap(p.x, p.y));
		String buddies = app.userRow().getJSONArray("buddies").toString();
		assertEquals("[\"" + ((PlayerProfile) opponent.getUserObject()).id + "\"]", buddies);
		assertNull(app.image(profile, "ADD-BUDDIES"));
	}

	@Test
	public void countryChoiceAfterSigningInChangeGoesBackAndConfirmSavesTheCountry() throws Exception {
		Started app = Started.home();
		app.tap(1222, 698);
		app.tap(app.image(app.dialog(ProfileDialog.class), "fb"));
		assertTrue(app.device.until(() -> app.dialog(ProfileDialog2.class) != null, 10));

		Country first = chooseCountry(app, 0);
		ConfirmSelectionDialog confirm = app.dialog(ConfirmSelectionDialog.class);
		assertEquals("You have selected " + first.name + ", Please confirm to countinue.",
				Started.find(confirm, Label.class).first().getText().toString());
		app.tap(app.image(confirm, "CHANGE"));
		app.device.frames(1);
		assertNull(app.dialog(ConfirmSelectionDialog.class));
		assertNotNull(app.dialog(ProfileDialog2.class));

		Country second = chooseCountry(app, 1);
		app.tap(app.image(app.dialog(ConfirmSelectionDialog.class), "CONFIRM1"));
		assertEquals(second.aliases.substring(0, 2), app.userRow().getString("country"));
		assertEquals(0, app.game.stage.getActors().size);
	}

	/** Taps the n-th country of ProfileDialog2's list, then CONTINUE; answers that country. */
	private static Country chooseCountry(Started app, int n) {
		ProfileDialog2 countries = app.dialog(ProfileDialog2.class);
		CountryButton country = Started.find(countries, CountryButton.class).get(n);
		app.tap(country);
		app.tap(app.image(countries, "CONTINUE2"));
		return country.getCountry();
	}
}
