/*
 * Callbacks that tell a listener when a given View is shown, hidden or changed.
 */
package app.core;

import android.view.View;

public interface ViewStateListener {
  void onViewShown(View view);
  
  void onViewHidden(View view);
  
  void onViewChanged(View view);
}
