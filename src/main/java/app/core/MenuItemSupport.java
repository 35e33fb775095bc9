/*
 * A static pass-through to MenuItem.setShowAsAction with the given flag value.
 */
package app.core;

import android.view.MenuItem;

/**
 * Menu item helpers (MenuItemHelper).
 */
class MenuItemSupport {

  public static void applyShowAsAction(MenuItem item, int actionEnum) {
    item.setShowAsAction(actionEnum);
  }
}
