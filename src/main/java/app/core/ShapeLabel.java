/*
 * libGDX Label subclass built from the same text and style arguments; its draw passes straight to
 * Label, so it renders like a plain Label.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ShapeLabel extends Label
{
    public ShapeLabel(CharSequence text, Label.LabelStyle style)
    {
        super(text, style);
    }
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
    }
    public void setShadowColor(Color color)
    {
    }
}
