/*
 * Builds a centered popup that lists the countries from game.getCountryCodes() as checkable rows
 * with flag images inside a scroll pane, plus a continue image. The row click listeners share the
 * selectedButton field, so only one row stays checked at a time. Continue reads that field: with a
 * selection it dismisses this dialog and shows a ConfirmSelectionDialog for the first two
 * characters of the country's aliases, passing the callback on; without one it shows a toast. When
 * the country array is null, a red notice label appears instead of the list.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class CountryDialog extends PopupDialog {
  private Image backdrop;
  private Image popupImage;
  private CountryCallback callback;
  private CountryButton selectedButton;

  public CountryDialog(final MainGame game, CountryCallback callback) {
    super(game.fontBold24, game.fontBold24.getColor());
    this.callback = callback;
    popupImage = new Image(game.skin.getDrawable("POP"));
    popupImage.setSize(763, 541);
    // Centers the 763x541 popup on a 1280x768 layout: x = (1280 - 763) / 2 = 258.5 and y = (768 -
    // 541) / 2 = 113.5.
    popupImage.setPosition((1280 - popupImage.getWidth()) / 2,
        (768 - popupImage.getHeight()) / 2);
    addActor(popupImage);
    Label titleLabel = new Label("SELECT YOUR COUNTRY", new Label.LabelStyle(
        game.fontBold65, Color.valueOf("1d2733")));
    titleLabel.setPosition(640, 620, Align.center);
    addActor(titleLabel);
    Image headerImage =
        new Image(game.skin.getDrawable("CONFIRM4"));
    headerImage.setPosition(640, 550, Align.center);
    addActor(headerImage);
    Label countryLabel = new Label("COUNTRY", new Label.LabelStyle(game.fontBold40,
        Color.WHITE));
    countryLabel.setPosition(380, 550, Align.center);
    addActor(countryLabel);
    Label flagLabel =
        new Label("FLAG", new Label.LabelStyle(game.fontBold40, Color.WHITE));
    flagLabel.setPosition(930, 550, Align.center);
    addActor(flagLabel);
    Country[] countries = game.getCountryCodes().toArray();
    if (countries != null) {
      // build list
      Table countriesTable = new Table();
      ScrollPane pane = new ScrollPane(countriesTable);
      pane.setWidth(763);
      pane.setHeight(290);
      pane.setPosition(640, 370, Align.center);
      CountryButtonStyle bstyle =
          new CountryButtonStyle(game.fontBold40,
              Color.valueOf("1d2733"), game.skin.getDrawable("CONFIRM3"),
              game.skin.getDrawable("CONFIRM2"),
              game.skin.getDrawable("FOCUS"),
              game.skin.getDrawable("NORMAL"));
      for (int i = 0; i < countries.length; i++) {
        try {
          // The flag name comes from the first two characters of aliases, e.g. aliases starting
          // with "us" looks up "flag_us-hd"; a missing drawable or a shorter or null aliases
          // throws before the row is added, so the catch below prints that country and it gets no
          // row.
          CountryButton countryButton =
              new CountryButton(countries[i], game.uiSkin.getDrawable(
                  "flag_" + countries[i].aliases.substring(0, 2) + "-hd"), bstyle);
          countriesTable.add(countryButton).width(763).height(61)
              .padTop(2).padBottom(2);
          countryButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
              event.handle();
              CountryButton cb = (CountryButton)event.getTarget();
              cb.setChecked(true);
              // Unchecks the previous row only when a different row is clicked, so clicking the
              // selected row again keeps it checked.
              if (selectedButton != null && selectedButton != cb) {
                selectedButton.setChecked(false);
              }

              selectedButton = cb;
            }

          });
          countriesTable.row();
        } catch (Exception e) {
          System.out.println(countries[i]);
        }
      }

      addActor(pane);
      Image cont = new Image(game.skin.getDrawable("CONTINUE2"));
      cont.setPosition(640, 165, Align.center);
      addActor(cont);
      cont.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          event.handle();
          SoundManager.playClick();
          if (selectedButton != null) {
            Country c = selectedButton.getCountry();
            // Dismisses this dialog first, then shows the confirmation on game.stage with the same
            // callback this dialog was given.
            dismiss();
            ConfirmSelectionDialog dialog =
                new ConfirmSelectionDialog(game, c.aliases.substring(0, 2),
                    callback);
            dialog.show(game.stage);
          } else {
            game.showToast("Please select your country first.");
          }
        }
      });
    } else {
      Label.LabelStyle labelStyle =
          new Label.LabelStyle(game.fontBold40, Color.RED);
      Label infoLabel =
          new Label("No Countries availabel to select. Sorry!",
              labelStyle);
      infoLabel.setPosition(640 - infoLabel.getWidth() / 2, 350);
      addActor(infoLabel);
    }
  }

  /**
   * The empty override gives back presses no effect on this dialog.
   */
  @Override
  protected void onBackPressed() {
  }

}
