package app.core;

import android.widget.Button;

/**
 * Ends CountdownRunnable's countdown: the "Later" button gets its name back and can be pressed.
 */
final class LaterButtonRunnable implements Runnable {
  final CountdownRunnable owner;
  private final Button button;

  LaterButtonRunnable(CountdownRunnable owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  public final void run() {
    // This touches a view, so it must run on the UI thread.
    button.setText("Later");
    button.setEnabled(true);
  }
}
