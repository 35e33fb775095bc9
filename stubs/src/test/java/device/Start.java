// The start: runs MainActivity in Robolectric on the device stand-in (Device). It reads lines from standard input:
// "tap X Y" (screen coordinates, y down, 1280x768), "back" and "frames N"; after each it prints one line naming the
// screen and the dialogs on the stage. Once the activity finishes (the game's exit), and at the latest at the end of
// input, it closes the activity as Android does (Device.close: pause, stop, destroy) and ends.
package device;

import android.app.Dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrezo.survive.MainActivity;

import app.core.MainGame;
import app.core.PopupDialog;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Robolectric warns on standard error, while it builds the runner, of the SDKs this Java cannot run
		PrintStream err = System.err;
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		Runner runner = Request.aClass(Start.class).getRunner();
		System.setErr(err);
		Result result = new JUnitCore().run(runner);
		for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device.prepareAudio();
		WebStandIn.start();
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
		Device device = new Device();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			switch (words[0]) {
			case "tap": device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "back": device.back(); break;
			case "frames": device.frames(Integer.parseInt(words[1])); break;
			default: System.out.println("? tap X Y | back | frames N"); continue;
			}
			System.out.println(describe());
			if (activity.get().isFinishing()) break;
		}
		device.close(activity);
	}

	/** The screen and the dialogs now shown: the game's popups on its stage, then an Android dialog if one is up. */
	static String describe() {
		MainGame game = (MainGame) Gdx.app.getApplicationListener();
		List<String> dialogs = new ArrayList<>();
		for (Actor actor : game.stage.getActors())
			if (actor instanceof PopupDialog) dialogs.add(name(actor.getClass()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) dialogs.add(name(dialog.getClass()));
		return "screen: " + (game.getScreen() == null ? "none" : name(game.getScreen().getClass())) + " | dialogs: "
				+ (dialogs.isEmpty() ? "none" : String.join(", ", dialogs));
	}

	private static String name(Class<?> type) {
		return type.isAnonymousClass() ? type.getSuperclass().getSimpleName() : type.getSimpleName();
	}
}
