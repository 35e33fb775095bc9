/*
 * Handles the "Update" button on the update notice by opening the store page of the app the notice
 * belongs to.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update notice's "Update" button: opens the app's store page.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateNoticeTask task;

    UpdateClickListener(UpdateNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = task.owner.context;
        // The package name comes from the owning checker's context, so the market URI always names
        // this app.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
