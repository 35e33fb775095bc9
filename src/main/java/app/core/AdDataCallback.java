package app.core;

import android.content.Context;

import java.util.Vector;

import org.json.JSONException;

/**
 * Handles the config request: both outcomes persist install info with the dirty flag cleared, then
 * call handleCurrentInstall last.
 */
final class AdDataCallback implements HttpCallback {

	private final Context context;

	/**
	 * This context is passed to ensureInit and to the config parser in both outcomes.
	 */
	AdDataCallback(Context ctx) {
		context = ctx;
	}

	@Override
	public final void onFinish() {
		AdRewardManager.ensureInit(context);
		// ensureInit may leave appContext null; nothing below runs then.
		if (AdRewardManager.appContext == null) return;

		// A JSON error below skips only the save; resetFetchingAd and handleCurrentInstall still
		// run.
		AdRewardManager.installInfo.setFetched(false);
		try {
			JsonStore.writeFile(AdRewardManager.downloadInfoFile, AdRewardManager.installInfo.toJson().toString());
		} catch (JSONException e) {}

		// The reset comes first because handleCurrentInstall must be the last step in both
		// outcomes.
		AdRewardManager.resetFetchingAd();
        AdRewardManager.handleCurrentInstall();
	}

	@Override
	public final void onResponse(byte[] bytes) {
		AdRewardManager.ensureInit(context);
		if (AdRewardManager.appContext == null) return;

		AdRewardManager.installInfo.setFetched(false);
		// Only a received response stamps the install time; onFinish saves without it.
		AdRewardManager.installInfo.setInstallTime(System.currentTimeMillis());
		try {
			JsonStore.writeFile(AdRewardManager.downloadInfoFile, AdRewardManager.installInfo.toJson().toString());
		} catch (JSONException e) {}

		try {
			// new String(bytes) decodes with the platform's default charset.
			AdRewardManager.parseConfigFromJson(context, new String(bytes));
			// Cached images are cleared only once the new config parses, so the loop fetches them all again.
			AdRewardManager.clearAll();
			AdRewardManager.saveConfig();
			// Start downloads for items whose files are not ready yet
			for (AdItem item : (Vector<AdItem>) AdRewardManager.items) {
				if (!item.isReady())
					FileUtil.getInstance().download(null, AdRewardManager.imageBase + item.getImageName());
			}
		} catch (JSONException e) {}

		// Runs even when parsing throws, since the JSON catch ends just above.
		AdRewardManager.cleanOldDirsFor(AdRewardManager.baseDir);

		AdRewardManager.resetFetchingAd();
        AdRewardManager.handleCurrentInstall();
	}
}
