package app.core;

import android.content.Context;

import java.util.Vector;

import org.json.JSONException;

/**
 * Handles the config request: both outcomes persist install info with the dirty flag cleared, then
 * call handleCurrentInstall last.
 */
final class ResponseHandler2 implements ResultCallback2 {

	private final Context context;

	ResponseHandler2(Context ctx) {
		context = ctx;
	}

	@Override
	public final void onFinish() {
		AdManager.ensureInit(context);
		// ensureInit may leave appContext null; nothing below runs then.
		if (AdManager.appContext == null) return;

		AdManager.installInfo.setDirty(false);
		try {
			JsonStore.write(AdManager.downloadInfoFile, AdManager.installInfo.toJson().toString());
		} catch (JSONException e) {}

        AdManager.handleCurrentInstall();
	}

	@Override
	public final void onResponse(byte[] bytes) {
		AdManager.ensureInit(context);
		if (AdManager.appContext == null) return;

		AdManager.installInfo.setDirty(false);
		// Only a received response stamps lastUpdated; onFinish saves without it.
		AdManager.installInfo.setLastUpdated(System.currentTimeMillis());
		try {
			JsonStore.write(AdManager.downloadInfoFile, AdManager.installInfo.toJson().toString());
		} catch (JSONException e) {}

		try {
			// Old items are cleared before parsing, so the loop sees only the new config.
			AdManager.clearAll();
			AdManager.parseConfig(context, new String(bytes));
			AdManager.saveConfig();
			// Start downloads for items whose files are not ready yet
			for (AdItem i : (Vector<AdItem>) AdManager.items) {
				if (!i.isReady())
					FileUtil.getInstance().download(null, AdManager.imageBase + i.getFileName());
			}
		} catch (JSONException e) {}

		// Runs even when parsing throws, since the JSON catch ends just above.
		AdManager.cleanOldDirs(AdManager.baseDir);

        AdManager.handleCurrentInstall();
	}
}
