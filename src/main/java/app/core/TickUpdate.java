package app.core;

import android.widget.Button;

/**
 * Shows the seconds left of CountdownRunnable's five on the "Later" button.
 */
final class TickUpdate implements Runnable {
  final CountdownRunnable owner;
  private final Button button;

  TickUpdate(CountdownRunnable owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  public final void run() {
    // Shows 5 minus the owner's ticks, so after 2 ticks the button reads 3.
    button.setText(String.valueOf(5 - owner.ticks));
  }
}
