package com.pelrezo.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.android.vending.billing.BillingService;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.ChallengeBanner;
import app.core.CharacterButton;
import app.core.CharacterDetailScreen;
import app.core.GameSettings;
import app.core.TipsDialog;

/** The store (HomeScreen's store button, TipsDialog) and the survivors unlocked by level. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@After
	public void answerUnpaid() {
		BillingService.answerPaid(false);
		BillingService.consume("purchase_all");
	}

	/** HomeScreen's store button, the middle of the fourth bottom button as HomeScreen lays them out. */
	private static TipsDialog openStore(Started app) {
		app.tap(830, 120);
		return app.dialog(TipsDialog.class);
	}

	@Test
	public void storeShowsBothPagesOpensASurvivorAndAnUnpaidPurchaseUnlocksNothing() throws Exception {
		Started app = Started.home();
		TipsDialog store = openStore(app);
		assertEquals(16, Started.find(store, CharacterButton.class).size);
		assertEquals("[Cute Monster]", app.game.getMonsterNames().toString());

		app.device.drag(1000, 400, 300, 400, 8);
		app.device.frames(90);
		assertEquals(650, app.image(store, "g_dot").getX(), 0);
		CharacterButton steelMan = Started.find(store, CharacterButton.class).get(10);
		app.tap(steelMan);
		CharacterDetailScreen detail = app.dialog(CharacterDetailScreen.class);
		assertEquals("Steel Man", Started.find(detail, Label.class).first().getText().toString());
		app.device.back();
		assertNull(app.dialog(CharacterDetailScreen.class));

		app.tap(app.image(store, "0.99"));
		assertEquals("Payment declined: purchase_all was not bought.", ShadowToast.getTextOfLatestToast());
		assertEquals("[Cute Monster]", app.game.getMonsterNames().toString());
		assertNull(GameSettings.prefs.getString("purchased_survivers"));
		assertNotNull(app.image(store, "0.99"));
	}

	@Test
	public void paidPurchaseLoggedOutKeepsAllSurvivorsInPrefsAndTheButtonGoes() throws Exception {
		Started app = Started.home();
		TipsDialog store = openStore(app);
		BillingService.answerPaid(true);
		app.tap(app.image(store, "0.99"));
		assertEquals(16, new org.json.JSONArray(GameSettings.prefs.getString("purchased_survivers")).length());
		assertEquals(16, app.game.getMonsterNames().size);
		assertNull(app.image(store, "0.99"));
	}

	@Test
	public void paidPurchaseLoggedInKeepsAllSurvivorsOnTheUserRow() throws Exception {
		Started app = Started.home();
		app.logIn("us");
		TipsDialog store = openStore(app);
		BillingService.answerPaid(true);
		app.tap(app.image(store, "0.99"));
		assertEquals(16, app.userRow().getJSONArray("purchased_survivers").length());
		assertNull(GameSettings.prefs.getString("purchased_survivers"));
		assertNull(app.image(store, "0.99"));
	}

	@Test
	public void levelFiveUnlocksSmokeyWithItsBannerAndUseChoosesIt() throws Exception {
		Started.preferences().putInt("exact_xp", 120).commit();
		Started app = Started.home();
		app.logIn("us");
		app.device.key(KeyEvent.KEYCODE_U);
		app.device.frames(2);
		ChallengeBanner levelUp = app.dialog(ChallengeBanner.class);
		assertTrue(app.device.until(() -> !levelUp.hasActions(), 5));
		assertNotNull(app.image(levelUp, "share"));
		app.tap(app.image(levelUp, "crossss"));

		ChallengeBanner unlocked = app.dialog(ChallengeBanner.class);
		assertTrue(app.device.until(() -> !unlocked.hasActions(), 5));
		assertNotNull(app.image(unlocked, "Smokey"));
		app.tap(app.image(unlocked, "use"));
		assertNull(app.dialog(ChallengeBanner.class));
		assertEquals("Smokey", GameSettings.prefs.getString("surviver_id"));
		String survivors = app.userRow().getJSONArray("purchased_survivers").toString();
		assertTrue(survivors, survivors.contains("Smokey") && !survivors.contains("Pookie"));
	}
}
