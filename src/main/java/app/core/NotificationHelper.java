package app.core;

import android.content.Context;

/** A notification builder and its big-text style, over the platform's android.app.Notification classes. */
public class NotificationHelper {

	public static class NotificationBuilder extends android.app.Notification.Builder {
		public NotificationBuilder(Context context) {
			super(context);
		}
	}

	public static class TextStyle extends android.app.Notification.BigTextStyle {
		public TextStyle setBigText(CharSequence text) {
			bigText(text);
			return this;
		}
	}
}
