/*
 * Counts ticks up to five, sleeping about a second before each, and posts a TickUpdate to the
 * button after every tick, then a single LaterButtonRunnable.
 */
package app.core;

import android.widget.Button;

final class CountdownRunnable implements Runnable {
  final UpdateNoticeTask owner;
  private final Button button;
  int ticks;

  CountdownRunnable(UpdateNoticeTask owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  public final void run() {
    while (this.ticks < 5) {
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException unused) {
      }

      ++this.ticks;
      this.button.post(new TickUpdate(this, button));
    }

    this.button.post(new LaterButtonRunnable(this, button));
  }
}
