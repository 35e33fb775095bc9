/*
 * Shows a player-of-the-day popup that drops in from above the 1280×768 screen, with the profile's
 * avatar, an optional flag and the name drawn over a background with a spinning orange light.
 * Tapping the avatar opens a ProfileDialog for the same profile. The close image and the back
 * press both play a click and dismiss the dialog. The spin runs on the shared GameSettings
 * tweenManager, so dismiss stops that tween before it calls the DismissCallback.
 */
package app.core;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class PlayerOfDayDialog extends PopupDialog
{
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;
    /**
     * Called once after the dialog is dismissed; it may be null.
     */
    private DismissCallback player;
    private Image background;
    private AnimatedImage avatarButton;
    private Sprite rotatingLight;

    public PlayerOfDayDialog (final MainGame game, final PlayerProfile profile, final DismissCallback callback)
    {
        super(game.fontBold30, game.fontBold30.getColor());
        player = callback;

        background = new Image(game.skin.getDrawable("POP"));
        background.setSize(934, 594);
        // Centres the 934×594 background on the screen: x = (1280 − 934) / 2 = 173 and y = (768 −
        // 594) / 2 = 87.
        background.setPosition((1280 - background.getWidth()) / 2, (768 - background.getHeight()) / 2);

        Label title = new Label("PLAYER OF THE DAY", new Label.LabelStyle(game.font95, game.font95.getColor()));
        title.setPosition(640, 600, Align.center);
        addActor(title);

        avatarButton = new AnimatedImage();
        avatarButton.setDrawables(null, game.skin.getDrawable("USER"),
                game.skin.getDrawable("USER"), game.skin.getDrawable("USER1"));
        avatarButton.setSize(218, 225);
        // Horizontally centred: 640 − 218 / 2 = 531.
        avatarButton.setPosition(640 - avatarButton.getWidth() / 2, 300);
        avatarButton.setUserObject(profile);
        avatarButton.addListener(new ClickListener()
        {
            @Override
            public void clicked (InputEvent event, float x, float y)
            {
                SoundManager.playClick();
                // Marks the tap as handled so listeners further up do not also react to it.
                event.handle();
                new ProfileDialog(game, profile, game.skin.getDrawable("POP_WHITE")).show(game.stage);
            }
        });
        addActor(avatarButton);

        // The flag drawable is looked up by a name built from the country value; with no country,
        // no flag is added.
        if (profile.country != null)
        {
            Image nationalFlag = new Image(game.uiSkin.getDrawable("flag_" + profile.country + "-hd"));
            nationalFlag.setPosition(480, 250);
            addActor(nationalFlag);
        }

        Label nameLabel = new Label(profile.name, new Label.LabelStyle(game.font50, game.font50.getColor()));
        nameLabel.setPosition(538, 242);
        addActor(nameLabel);

        Image close = new Image(game.skin.getDrawable("crossss"));
        // Offsets by half its size so its centre sits on the background's top-right corner.
        close.setPosition(background.getRight() - close.getWidth() / 2, background.getTop() - close.getHeight() / 2);
        close.addListener(new ClickListener()
        {
            @Override
            public void clicked (InputEvent event, float x, float y)
            {
                event.handle();
                onBackPressed();
            }
        });
        addActor(close);

        rotatingLight = GameSettings.findSprite(game.skin, "light");
        rotatingLight.setRotation(0);
        rotatingLight.setSize(500, 500);
        // With the origin at the centre, the 500×500 light turns in place instead of swinging
        // around its corner.
        rotatingLight.setOrigin(rotatingLight.getWidth() / 2, rotatingLight.getHeight() / 2);
        rotatingLight.setColor(Color.valueOf("ffa800"));

        // Spins the light with no pause between repeats until the dialog is dismissed. It only
        // advances while the shared tween manager is updated.
        Tween.to(rotatingLight, SpriteAccessor.TYPE_ROTATION, 6).target(-360).repeat(Tween.INFINITY, 0).start(GameSettings.tweenManager);
    }

    @Override
    public void draw (Batch batch, float parentAlpha)
    {
        // The background is not an actor, so it does not move with the dialog by itself. Each
        // frame its y is set to the dialog's y plus 87, the centred offset, so it follows the
        // slide-in.
        background.setPosition(background.getX(), (getY() + 87));

        // Recentres the light on the avatar every frame: x = avatarX + 218 / 2 − 250.
        rotatingLight.setPosition(avatarButton.getX() + avatarButton.getWidth() / 2 - rotatingLight.getWidth() / 2,
                avatarButton.getY() + avatarButton.getHeight() / 2 - rotatingLight.getHeight() / 2);

        // The background and light are drawn before super.draw, so both appear behind the child
        // actors.
        background.draw(batch, parentAlpha);
        rotatingLight.draw(batch);

        super.draw(batch, parentAlpha);
    }

    @Override
    public PopupDialog show (Stage stage)
    {
        SoundManager.playLevelUp();
        // Places the dialog at y = 768, just above the screen, then moves it to 0 over one second
        // with a swing-out overshoot.
        return super.show(stage, Actions.sequence(Actions.moveTo(0, 768), Actions.moveTo(0, 0, 1, Interpolation.swingOut)));
    }

    @Override
    protected void onBackPressed ()
    {
        SoundManager.playClick();
        dismiss();
    }

    @Override
    public void dismiss ()
    {
        // Removes the endlessly repeating rotation tween, which would otherwise stay in the shared
        // manager and keep being updated.
        GameSettings.tweenManager.killTarget(rotatingLight);
        super.dismiss();
        // The callback runs after the base dismiss has finished.
        if (player != null)
            player.onDismiss();
    }
}
