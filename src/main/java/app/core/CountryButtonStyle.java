/*
 * Holds what CountryButton reads each frame: font and colour for the name, marks for checked and
 * unchecked rows.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A country row's look: its font, the row's two backgrounds and the two marks. */
public class CountryButtonStyle extends ButtonStyle {
	public BitmapFont font;
	public Color fontColor;
	public Drawable selectedMark;
	public Drawable unselectedMark;

	public CountryButtonStyle(BitmapFont font, Color fontColor, Drawable up, Drawable checked,
			Drawable selectedMark, Drawable unselectedMark) {
		// The pressed background is null, so a row looks the same while pressed and shows the
		// checked background only once it is selected.
		super(up, null, checked);
		this.font = font;
		this.fontColor = fontColor;
		this.selectedMark = selectedMark;
		this.unselectedMark = unselectedMark;
	}
}
