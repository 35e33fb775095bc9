/*
 * Bean that pairs a share option's icon and label with the Intent it launches; icon and label are
 * public, while intent is package-private behind its accessors.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShareTarget {
  
  public Drawable icon;
  public String label;
  
  Intent intent;

  public Drawable getIcon() {
    return icon;
  }
  
  
  public void setIcon(Drawable icon) {
    this.icon = icon;
  }
  
  
  public String getLabel() {
    return label;
  }
  
  
  public void setLabel(String label) {
    this.label = label;
  }
  
  
  public Intent getIntent() {
    return intent;
  }
  
  
  public void setIntent(Intent intent) {
    this.intent = intent;
  }
}
