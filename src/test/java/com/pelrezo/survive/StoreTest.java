/*
 * Tests the store that HomeScreen's store button opens. The tests check its two pages of survivor
 * buttons, a survivor's detail, and one purchase of all survivors answered unpaid, paid while
 * logged out, and paid while logged in. The purchase answers come from the BillingService stub,
 * whose state is static and so lasts from test to test.
 */
package com.pelrezo.survive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.android.vending.billing.BillingService;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.CharacterButton;
import app.core.CharacterDetailScreen;
import app.core.GameSettings;
import app.core.TestGame;
import app.core.TipsDialog;

/** The store: HomeScreen's store button, TipsDialog. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@After
	public void answerUnpaid() {
		// The paid flag and the owned items are static in BillingService. Without resetting them
		// here, the next test would start answered as paid. A new purchase of purchase_all would
		// also get response 7, already owned, instead of 0.
		BillingService.answerPaid(false);
		BillingService.consume("purchase_all");
	}

	/** HomeScreen's store button, the middle of the fourth bottom button as HomeScreen lays them out. */
	private static TipsDialog openStore(TestGame t) {
		t.device.tap(830, 648);
		return t.dialog(TipsDialog.class);
	}

	@Test
	public void storeShowsBothPagesOpensASurvivorAndAnUnpaidPurchaseUnlocksNothing() throws Exception {
		TestGame t = TestGame.home();
		TipsDialog store = openStore(t);
		// There are 16 survivor buttons across both pages, while only Cute Monster is unlocked.
		assertEquals(16, TestGame.find(store, CharacterButton.class).size);
		assertEquals("[Cute Monster]", t.game.getMonsterNames().toString());

		// A leftward drag from x 1000 to x 300 in 8 steps swipes to the second page. The 90 frames
		// let the pager come to rest before g_dot's position is read.
		t.device.drag(1000, 400, 300, 400, 8);
		t.device.frames(90);
		assertEquals(650, TestGame.find(store, "g_dot").getX(), 0);
		// Index 10, the eleventh button, is Steel Man, which is on the second page.
		CharacterButton steelMan = TestGame.find(store, CharacterButton.class).get(10);
		t.tap(steelMan);
		CharacterDetailScreen detail = t.dialog(CharacterDetailScreen.class);
		assertEquals("Steel Man", TestGame.find(detail, Label.class).first().getText().toString());
		// Back closes only the detail dialog and leaves the store open.
		t.device.back();
		assertNull(t.dialog(CharacterDetailScreen.class));

		// Unpaid, BillingService answers response code 1. Nothing is unlocked, nothing is saved to
		// prefs, and the 0.99 button stays.
		t.tap(store, "0.99");
		assertEquals("[Cute Monster]", t.game.getMonsterNames().toString());
		assertNull(GameSettings.prefs.getString("purchased_survivers"));
		assertNotNull(TestGame.find(store, "0.99"));
	}

	@Test
	public void paidPurchaseLoggedOutKeepsAllSurvivorsInPrefsAndTheButtonGoes() throws Exception {
		TestGame t = TestGame.home();
		TipsDialog store = openStore(t);
		// Set before the tap, so the purchase is answered 0. purchase_all is not yet owned,
		// because the @After method consumed it.
		BillingService.answerPaid(true);
		t.tap(store, "0.99");
		// Logged out, the 16 survivors are kept as a JSON array string in prefs.
		assertEquals(16, new org.json.JSONArray(GameSettings.prefs.getString("purchased_survivers")).length());
		assertEquals(16, t.game.getMonsterNames().size);
		assertNull(TestGame.find(store, "0.99"));
	}

	@Test
	public void paidPurchaseLoggedInKeepsAllSurvivorsOnTheUserRow() throws Exception {
		TestGame t = TestGame.home();
		t.logIn("us");
		TipsDialog store = openStore(t);
		BillingService.answerPaid(true);
		t.tap(store, "0.99");
		// Logged in, the survivors go to the user row on the server and prefs are left without
		// them.
		assertEquals(16, t.user(t.game.getPlayerId()).getJSONArray("purchased_survivers").length());
		assertNull(GameSettings.prefs.getString("purchased_survivers"));
		assertNull(TestGame.find(store, "0.99"));
	}
}
