package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class IncentiveDataCallback implements HttpCallback {

	private final Context context;
	private final boolean isFirstDownload;

	IncentiveDataCallback(final Context context, final boolean isFirstDownload) {
		this.context = context;
		this.isFirstDownload = isFirstDownload;
	}

	@Override
	public final void onFinish() {
		AdRewardManager.resetFetchingLevel();
	}

	@Override
	public final void onResponse(final byte[] received) {
		// Initialization runs before the null check, so appContext is only null here if ensureInit
		// could not set it; in that case nothing is stored and resetFetchingLevel is not called from
		// this method.
		AdRewardManager.ensureInit(this.context);
		if (AdRewardManager.appContext == null) return;
		final String jsonStr = new String(received);

		try {
			// The fetch time is written before parsing, so it is kept even when the body is not
			// valid JSON and the catch below swallows the error.
			JsonStore.putLong(this.context, "com.libxyz.KEY_LAST_TIME_INCENTIVE", System.currentTimeMillis());
			AdRewardManager.incentiveConfig.update(new JSONObject(jsonStr));
			// The raw JSON is saved only after load accepts it, so a body that fails to parse
			// never replaces the stored copy.
			JsonStore.putString(this.context, "com.libxyz.KEY_INCENTIVIZE_JSON", jsonStr);

			// The first-download flag is cleared only after a successful parse; after a
			// JSONException it stays set.
			if(isFirstDownload) {
				JsonStore.putBoolean(context, "com.libxyz.KEY_INCENTIVE_FIRST_DOWNLOAD", false);
			}
		} catch (JSONException e) {}

		AdRewardManager.resetFetchingLevel();
	}
}
