/*
 * Static helpers that build main-activity and restart-task Intents for a component through
 * Android's Intent factory methods.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;

class IntentFactory {

  public static Intent createMainIntent(ComponentName component) {
    return Intent.makeMainActivity(component);
  }

  public static Intent createRestartTaskIntent(ComponentName component) {
    return Intent.makeRestartActivityTask(component);
  }
}
