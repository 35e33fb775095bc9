/*
 * Shows a blocking update notice dialog from the owner's configuration, or re-shows the one it
 * already built. The dialog has Update and Later buttons, and Later starts disabled with the text
 * 5 while a CountdownRunnable on its own thread gets the button.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Button;

final class UpdateNoticeTask implements Runnable
{
    final UpdateChecker owner;

    UpdateNoticeTask(final UpdateChecker owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // A dialog built by an earlier run is stored on the owner and shown again instead of being
        // rebuilt.
        if (this.owner.dialog != null) {
            this.owner.dialog.show();
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setIcon(UpdateChecker.getIcon(this.owner));
        builder.setTitle("Update Notice");
        // Not cancelable, so it can only close through one of its two buttons.
        builder.setCancelable(false);
        // The configured message is read as HTML.
        builder.setMessage(Html.fromHtml(this.owner.config.getMessage()));
        builder.setPositiveButton("Update", new UpdateClickListener(this));
        builder.setNegativeButton("Later", new LaterClickListener(this));
        final AlertDialog alertDialog = this.owner.dialog = builder.create();
        alertDialog.show();
        UpdateChecker.enabled = true;
        // The "Later" button; getButton returns it only
        // after show().
        final Button button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // the "Later" button stays disabled while a countdown runs
        button.setText(String.valueOf(5));
        button.setEnabled(false);
        // The countdown runs on a new thread that receives this task and the disabled button.
        new Thread(new CountdownRunnable(this, button)).start();
    }
}
