package core;

import android.app.Activity;
import android.content.Intent;

/** The share-app dialog: the system's chooser of the apps that can send the text. */
public class ShareDialog {
	private final Activity activity;
	private final String text;

	public ShareDialog(Activity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void show() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser makes the system list every app that takes plain text, even when one is set
		// as default.
		activity.startActivity(Intent.createChooser(send, "Share via"));
	}
}
