package com.pelrezo.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.core.GameSettings;
import app.core.HomeScreen;
import app.core.LabelImageRow;
import app.core.MenuScreen;
import app.core.NetworkErrorDialog;
import app.core.TestGame;

/** HomeScreen's cup (MenuScreen, the top countries), its sound toggle, its rate button and Back, which quits. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/** Taps the cup, the second bottom button as HomeScreen lays them out, and lets the ranking come. */
	private static void openTopCountries(TestGame t) {
		// Screen coordinates, y down, of the cup in HomeScreen's bottom row; two frames cover the
		// screen change and the ranking's answer.
		t.device.tap(400, 648);
		t.device.frames(2);
	}

	/** MenuScreen's own stage: the first to get input while it is shown. */
	private static Stage menuStage() {
		// Fails with a cast error if the input processor is not a multiplexer.
		return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first();
	}

	/** Each row of the list as "rank name value flag", the flag being the code of the uiSkin flag it shows. */
	private static String rows(TestGame t) {
		StringBuilder rows = new StringBuilder();
		for (LabelImageRow row : TestGame.find(menuStage().getRoot(), LabelImageRow.class)) {
			Array<Label> labels = TestGame.find(row, Label.class);
			Image flag = TestGame.find(row, Image.class).first();
			// Flags are compared by identity with the skin's drawables; a flag matching none of
			// the seven gives none.
			String code = "none";
			for (String c : new String[] {"IN", "US", "BR", "GB", "DE", "CA", "FR"})
				if (flag.getDrawable() == t.game.uiSkin.getDrawable("flag_" + c + "-hd"))
					code = c;
			// The rank label is trimmed, so any padding around it does not reach the expected
			// text.
			rows.append(labels.get(0).getText().toString().trim()).append(' ').append(labels.get(1).getText())
					.append(' ').append(labels.get(2).getText()).append(' ').append(code).append('\n');
		}
		return rows.toString();
	}

	@Test
	public void cupShowsTheTopCountriesWithTheOwnCountryRankedAndBackReturnsHome() throws Exception {
		TestGame t = TestGame.home();
		// A US network makes the United States the player's own country, which the list ranks
		// second.
		t.logIn("us");
		openTopCountries(t);
		assertTrue(t.game.getScreen() instanceof MenuScreen);
		assertEquals("1 India 2310 IN\n2 United States 1520 US\n3 Brazil 870 BR\n4 United Kingdom 640 GB\n"
				+ "5 Germany 410 DE\n6 Canada 120 CA\n", rows(t));
		assertEquals(2, GameSettings.prefs.getInteger("my_country_rank"));

		// The menu stage's first image is its Back button.
		t.tap(TestGame.find(menuStage().getRoot(), Image.class).first());
		assertTrue(t.game.getScreen() instanceof HomeScreen);
	}

	@Test
	public void ownCountryOutsideTheTopTenComesLastWithItsRank() throws Exception {
		TestGame t = TestGame.home();
		t.logIn("fr");
		openTopCountries(t);
		String rows = rows(t);
		// France comes after the six ranked rows, with rank 7 and 0 as its value.
		assertTrue(rows, rows.endsWith("6 Canada 120 CA\n7 France 0 FR\n"));
		assertEquals(7, GameSettings.prefs.getInteger("my_country_rank"));
	}

	@Test
	public void failedFetchShowsTheNetworkError() throws Exception {
		TestGame t = TestGame.home();
		// The active network, Wi-Fi, has lost its connection while the mobile network still shows connected: HomeScreen's
		// check for a connected network passes, and the server cannot be reached.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		openTopCountries(t);
		assertTrue(t.game.getScreen() instanceof MenuScreen);
		assertNotNull(t.dialog(NetworkErrorDialog.class));
	}

	@Test
	public void soundToggleIsSavedOffAndRateOpensTheStorePage() throws Exception {
		TestGame t = TestGame.home();
		// The sound toggle; off is saved as the integer 0.
		t.device.tap(160, 648);
		assertEquals(0, GameSettings.prefs.getInteger("is_sound_on"));

		// The rate button, which starts a view of the store page.
		t.device.tap(615, 648);
		Intent store = shadowOf(t.activity.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.game", store.getDataString());
	}

	@Test
	public void backQuitsTheGameAndClosingTheActivityDisposesIt() throws Exception {
		TestGame t = TestGame.home();
		AssetManager assets = GameSettings.getAssets();
		t.device.back();
		// Back only finishes the activity; the assets go when it is closed.
		assertTrue(t.activity.get().isFinishing());

		t.device.close(t.activity);
		assertFalse(assets.isLoaded("graphics/graphics.atlas"));
	}
}
