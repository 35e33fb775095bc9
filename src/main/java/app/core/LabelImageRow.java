/*
 * Lays out a rank label, an icon image, content text and a time label side by side in a fixed 1200
 * by 100 row. An optional drawable can be stretched behind them.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class LabelImageRow extends WidgetGroup {

  private Drawable icon;

  /**
   * Here icon means the Image parameter, not the Drawable field, which only setIcon sets. The
   * widths give x positions of 0, 120, 240 and 960, and the 80-high icon sits at y 10, centred
   * vertically.
   */
  public LabelImageRow(Label rankLabel, Image icon, Label content, Label time) {
    setSize(1200, 100);
    rankLabel.setSize(this.getWidth() * .1f, 100);
    icon.setSize(this.getWidth() * .1f, 80);
    content.setSize(this.getWidth() * .6f, 100);
    time.setSize(this.getWidth() * .2f, 100);
    rankLabel.setPosition(0, 0);
    icon.setPosition(this.getWidth() * .1f, 10);
    content.setPosition(this.getWidth() * .2f, 0);
    time.setPosition(this.getWidth() * .8f, 0);
    addActor(rankLabel);
    addActor(icon);
    addActor(content);
    addActor(time);
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }

  @Override public void draw(Batch batch, float parentAlpha) {

    // The drawable is drawn before super.draw, so the child actors appear on top of it.
    if (icon != null) {
      icon.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
    }

    super.draw(batch, parentAlpha);
  }
}
