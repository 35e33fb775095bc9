package app.core;

import android.content.DialogInterface;

/**
 * The update notice's "Later" button: closes the notice.
 */
final class LaterClickListener implements DialogInterface.OnClickListener {
    final UpdateNoticeTask task;

    LaterClickListener(UpdateNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses, whichever button index "which" holds.
        dialog.dismiss();
    }
}
