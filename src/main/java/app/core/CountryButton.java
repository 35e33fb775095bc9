package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A checkable country row: a mark and the country's name on the left, its flag on the right. It
 * has no children, so a tap always targets the row itself.
 */
public class CountryButton extends Button {
	private Country country;
	private Drawable flag;
	private CountryButtonStyle style;

	public CountryButton(Country country, Drawable flag, CountryButtonStyle style) {
		super(style);
		this.country = country;
		this.flag = flag;
		this.style = style;
	}

	public Country getCountry() {
		return country;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Drawable mark = isChecked() ? style.selectedMark : style.unselectedMark;
		float h = getHeight();
		// The mark sits 20 px in from the left edge, centred vertically.
		mark.draw(batch, getX() + 20, getY() + (h - mark.getMinHeight()) / 2, mark.getMinWidth(), mark.getMinHeight());
		// Sets the shared font's colour on every draw; the colour stays set afterwards.
		style.font.setColor(style.fontColor);
		GlyphLayout layout = new GlyphLayout(style.font, country.name);
		// The name starts 20 px after the mark; adding the text height centres it, since y is the
		// text's top.
		style.font.draw(batch, country.name, getX() + 40 + mark.getMinWidth(), getY() + (h + layout.height) / 2);
		float flagH = h - 10;
		// Keeps the flag's aspect: a 40x30 flag in a 61 px row draws 51 high and 68 wide.
		float flagW = flag.getMinWidth() * flagH / flag.getMinHeight();
		// Centred at x 672, with 5 px above and below.
		flag.draw(batch, getX() + 672 - flagW / 2, getY() + 5, flagW, flagH);
	}
}
