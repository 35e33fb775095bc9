/*
 * Callbacks for start, restoring from a Bundle, messages, auth results and stop.
 */
package app.core;

import android.os.Bundle;

public interface LifecycleListener {
  void onStart();
  
  void onRestore(Bundle bundle);
  
  void onMessage(String message);
  
  void onResult(SocialAuthException error);
  
  void onStop();
}
