/*
 * Deprecated static entry point that forwards show-as-action settings to MenuItemSupport.
 */
package app.core;

import android.view.MenuItem;

public class MenuItemHelper {

  @Deprecated
  public static void setShowAsAction(MenuItem item, int actionEnum) {
    MenuItemSupport.applyShowAsAction(item, actionEnum);
  }

}
