// Stands in for the Facebook SDK's WebDialog: the feed and app-request dialogs, which complete as soon as they are
// shown, as if posted (a new post_id) or sent (a new request id).
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	private static long lastId = System.currentTimeMillis();
	private final String resultKey;
	private final OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Context context, String resultKey, OnCompleteListener listener) {
		super(context);
		this.resultKey = resultKey;
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		Bundle values = new Bundle();
		values.putString(resultKey, String.valueOf(++lastId));
		dismiss();
		if (listener != null)
			listener.onComplete(values, null);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private OnCompleteListener listener;

		/**
		 * In this stub, session and parameters are ignored, unlike the Facebook SDK, whose
		 * builders pass them to the dialog's page.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, "post_id", listener);
		}
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, "request", listener);
		}
	}
}
