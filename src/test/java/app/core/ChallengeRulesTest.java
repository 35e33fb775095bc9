/*
 * Checks which challenges the challenge tab lists and which status button each row shows. Ten
 * challenges are stored: five sent to the player, four sent by the player, and one more that the
 * player has marked as removed. After the tab opens, its rows are read back in order as one string
 * of first names and button drawable names.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule the challenge jobs rest on: which challenges show, with which button. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeRulesTest {
	private TestGame t;

	@After
	public void exit() throws InterruptedException {
		t.exit();
	}

	@Test
	public void eachChallengeNotRemovedShowsTheButtonItsStatusGivesOnThePlayersSide() throws Exception {
		t = TestGame.home();
		t.logIn("us");
		String me = t.game.getPlayerId();
		// Here the other player is the challenger, so these five rows are challenges the player
		// received, one for each status.
		t.challenge("mC4tsLq81A", me, 3, 4, 0, 0, "waiting");
		t.challenge("tR7eyS2b9K", me, 3, 4, 0, 0, "poke");
		t.challenge("aN3shRm5Tq", me, 3, 4, 0, 0, "playing");
		t.challenge("lB8rNdT2wX", me, 3, 4, 0, 0, "post");
		t.challenge("cM6rtNe4Ha", me, 3, 4, 0, 0, "creating");
		// Here the player is the challenger: the same statuses, seen from the sending side.
		t.challenge(me, "mC4tsLq81A", 3, 4, 0, 0, "waiting");
		t.challenge(me, "tR7eyS2b9K", 3, 4, 0, 0, "poke");
		t.challenge(me, "aN3shRm5Tq", 3, 4, 0, 0, "playing");
		t.challenge(me, "lB8rNdT2wX", 3, 4, 0, 0, "post");
		ParseObject removed = t.challenge(me, "oP2ricE9Vn", 3, 4, 0, 0, "waiting");
		// A frame passes before the challenge's id is added to removed_challenges and the user is
		// saved.
		t.device.frames(1);
		ParseUser.getCurrentUser().add("removed_challenges", removed.getObjectId());
		ParseUser.getCurrentUser().saveInBackground();

		t.afterLoginDialog();
		t.tap("CHALLENGE_NN");
		assertTrue(t.device.until(() -> t.shows("PLAY3"), 5));
		// Received rows come first: "waiting", "poke" and "playing" show PLAY3, and "post" and
		// "creating" show POST. Sent rows follow, each showing its status in capitals except
		// "post", which shows POKE. The removed challenge has no row.
		assertEquals("Mira PLAY3\nTomas PLAY3\nAnika PLAY3\nLukas POST\nChloe POST\n"
				+ "Mira WAITING\nTomas POKE\nAnika PLAYING\nLukas POKE\n", rows(t.dialog(AfterLoginDialog.class)));
	}

	/** Each challenge row within the group: the first name of its player and the status button it shows. */
	private static String rows(Group group) {
		StringBuilder shown = new StringBuilder();
		for (CustomRow row : TestGame.find(group, CustomRow.class)) {
			// Only the first word of the profile's name is kept, so the expected text does not
			// depend on surnames.
			shown.append(((PlayerProfile) row.getUserObject()).name.split(" ")[0]);
			// Every image in the row except rowActor counts as a status button, and its drawable's
			// name is what the expected string holds.
			for (Actor child : row.getChildren())
				if (child instanceof Image && child != row.rowActor)
					shown.append(' ').append(((BaseDrawable) ((Image) child).getDrawable()).getName());
			shown.append('\n');
		}
		return shown.toString();
	}
}
