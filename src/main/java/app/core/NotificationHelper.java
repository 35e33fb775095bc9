/*
 * A Notification.Builder subclass with a setStyle overload that takes a TextStyle. TextStyle
 * gathers the big text and the summary text through chained setters, and the overload turns them
 * into the platform's BigTextStyle.
 */
package app.core;

import android.content.Context;

/** A notification builder and its big-text style, over the platform's android.app.Notification classes. */
public class NotificationHelper {

	public static class NotificationBuilder extends android.app.Notification.Builder {
		public NotificationBuilder(Context context) {
			super(context);
		}

		public NotificationBuilder setStyle(TextStyle style) {
			// Passes a BigTextStyle to the platform's setStyle. Returning this keeps a chain typed
			// as NotificationBuilder.
			setStyle(new android.app.Notification.BigTextStyle().bigText(style.bigText).setSummaryText(style.summaryText));
			return this;
		}
	}

	public static class TextStyle {
		private CharSequence bigText;
		private CharSequence summaryText;

		public TextStyle setBigText(CharSequence text) {
			bigText = text;
			return this;
		}

		public TextStyle setSummaryText(CharSequence text) {
			summaryText = text;
			return this;
		}
	}
}
