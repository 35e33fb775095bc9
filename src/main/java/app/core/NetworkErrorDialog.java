/*
 * Popup that tells the user the network is slow or unavailable, shows a random crying badge, and
 * offers an exit cross and a MANAGE button that opens settings. The cross, the back key and MANAGE
 * all end in dismiss, which notifies the optional DismissCallback after the base dismissal. show
 * plays a crying sound and slides the dialog from y 768 down to 0 with a swing-out ease. Meanwhile
 * draw keeps the background image 87 units above the dialog's own y, so the image moves with the
 * slide.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class NetworkErrorDialog extends PopupDialog {
    private DismissCallback listener;

    private Image popupImage;

    public static final int ACTION_DISMISS = 0;
    public static final int ACTION_MANAGE = 1;

    public NetworkErrorDialog(final MainGame game, DismissCallback listener) {
        super(game.fontBold30, game.fontBold30.getColor());
        this.listener = listener;

        // The 934x594 image is centred on a 1280x768 layout, which gives x = (1280 - 934) / 2 =
        // 173 and y = (768 - 594) / 2 = 87.
        popupImage = new Image(game.skin.getDrawable("POP"));
        popupImage.setSize(934, 594);
        popupImage.setPosition((1280 - popupImage.getWidth()) / 2,
                (768 - popupImage.getHeight()) / 2);

        // Badge
        final String badgeName = TipsDialog.monsterNames[MathUtils
                .random(TipsDialog.monsterNames.length - 1)];
        // MathUtils.random(length - 1) is inclusive, so any entry of monsterNames can be drawn.
        // The same name selects both the badge and its " Crying" animation.
        final HeroBadge badge = new HeroBadge(game, badgeName);
        badge.setPosition(640, 450);
        badge.setAnimation(badgeName + " Crying");

        addActor(badge);

        //Label
        Label label = new Label("It seems that your network " +
				"connection is slow or unavailable. Please check your wifi/data " +
                "connection.", new Label.LabelStyle(game.font50, game.font50.getColor()));
        label.setWrap(true);
        label.setWidth(800);
        // The wrapped 800-wide label is centred at x 640, the horizontal middle of the layout.
        label.setPosition(640, 350, Align.center);
        addActor(label);

        final Image exitImage = new Image(
                game.skin.getDrawable("crossss"));

        // Centres the cross on the image's top-right corner, so half of it overhangs the frame.
        exitImage.setPosition(
                popupImage.getRight() - exitImage.getWidth() / 2,
                popupImage.getTop() - exitImage.getHeight() / 2);
        exitImage.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x,
                                final float y) {
                // The click is marked handled, then closes the dialog through the same path as the
                // back key, including its click sound.
                event.handle();
                onBackPressed();
            }
        });

        addActor(exitImage);

        final Image manageImage = new Image(
                game.skin.getDrawable("MANAGE"));

        // The button is centred horizontally at x 640 and placed 130 units up.
        manageImage.setPosition(640 - manageImage.getWidth()/2, 130);

        addActor(manageImage);

        manageImage.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                // Settings are opened before dismiss runs, so the DismissCallback fires after that
                // request.
                game.openSettings();
                dismiss();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        SoundManager.playClick();
        dismiss();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // At dialog y 0 this restores the centred y of 87; during the slide the image follows the
        // dialog.
        popupImage.setPosition(popupImage.getX(),
                getY() + 87);
        popupImage.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback is optional; a null listener simply skips notification.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public PopupDialog show(Stage stage) {
        SoundManager.playCrying();
        // The dialog is first placed at y 768, just above a 768-high layout, then moves to 0 over
        // one second.
        return super.show(stage, Actions.sequence(
                Actions.moveTo(0, 768),
                Actions.moveTo(0, 0, 1, Interpolation.swingOut)));
    }
}
