/*
 * Popup that shows a tip over a background image and adds a close button and a share button.
 * Sharing first checks the network, then posts the tip to the feed, logging in first when needed.
 * show plays a bar sound and slides the dialog from y 768 down to 0 over one second with a
 * swing-out ease. Every close goes through dismiss, which then tells the optional DismissCallback.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class TipOfTheDayDialog extends PopupDialog {

  public static final int MODE_CLOSE = 0;
  public static final int MODE_SHARE = 1;

  private DismissCallback listener;
  private Image background;

  
  public TipOfTheDayDialog(final MainGame game, final String tip, DismissCallback listener) {
    super(game.fontBold30, game.fontBold30.getColor());
    this.listener = listener;

    background = new Image(game.skin.getDrawable("POP"));
    background.setSize(934, 594);
    // Centres the 934x594 background in a 1280x768 layout: (1280-934)/2 = 173 and (768-594)/2 =
    // 87.
    background.setPosition((1280 - background.getWidth()) / 2,
        (768 - background.getHeight()) / 2);

    Label label = new Label("TIP OF THE DAY", new Label.LabelStyle(game.font95, game.font95.getColor()));
    label.setPosition(640, 600, Align.center);
    addActor(label);

    label = new Label(tip, new Label.LabelStyle(game.font75, game.font75.getColor()));
    label.setPosition(640, 400, Align.center);
    addActor(label);

    Image button = new Image(game.skin.getDrawable("crossss"));

    // Puts the close icon's centre on the background's top-right corner.
    button.setPosition(background.getRight() - (button.getWidth() / 2), background.getTop()
        - (button.getHeight() / 2));
    button.addListener(new ClickListener() {

      
      @Override
      public void clicked(InputEvent event, float x, float y) {
        event.handle();
        onBackPressed();
      }
    });
    addActor(button);

    button = new Image(game.skin.getDrawable("share"));
    button.setPosition(640 - (button.getWidth() / 2), 130);
    button.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        event.handle();

        SoundManager.playClick();

        // If hasNetwork is false, this shows NetworkErrorDialog and the tip stays open.
        if (!game.hasNetwork()) {
          new NetworkErrorDialog(game, null).show(game.stage);
        } else {
          if (game.isLoggedIn()) {
            game.postFeed(tip);
          } else {
            // When not logged in, the post runs from the callback given to loginThen. The dialog
            // closes right away either way.
            game.loginThen(new ActionCallback() {
              @Override
              public void run() {
                // The login path is the only one that logs the share event.
                game.logEvent("Tip_Of_The_Day", "sharing tip of the day");
                game.postFeed(tip);
              }
            });
          }
          dismiss();
        }
      }
    });
    addActor(button);
  }

  
  @Override
  protected void onBackPressed() {
    SoundManager.playClick();
    dismiss();
  }
  
  
  @Override
  public void draw(Batch batch, float parentAlpha) {
    // The background is not added as an actor and is drawn before the children so it sits behind
    // them; its y follows the dialog's animated y plus the same offset of 87.
    background.setPosition(background.getX(), this.getY() + 87);
    background.draw(batch, parentAlpha);
    super.draw(batch, parentAlpha);
  }


  @Override
  public void dismiss() {
    // The back button, the close icon and a successful share all end here; the listener is
    // optional and runs after the superclass dismiss.
    super.dismiss();
    if (listener != null) {
      listener.onDismiss();
    }
  }


  @Override
  public PopupDialog show(Stage stage) {
    SoundManager.playBar();
    return super.show(
        stage,
        Actions.sequence(Actions.moveTo(0, 768), Actions.moveTo(0, 0, 1,
            Interpolation.swingOut)));
  }
}
