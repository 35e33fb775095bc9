/*
 * Shows a congratulation popup in one of two layouts: a level-up card with the player's avatar,
 * star count, name and a share button, or an unlock card for a named character with a use button.
 * The constructor lays out the shared frame, title and close cross. buildContent then adds the
 * type-specific actors and records where the glow sprite sits. A rotation tween on the shared
 * tween manager spins the glow endlessly. The frame and glow are not actors, so draw paints them
 * by hand beneath the children each frame, shifted by the dialog's current y. Every dismissal
 * stops all tweens on that manager and then calls the optional callback.
 */
package app.core;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ChallengeBanner extends PopupDialog {

	public static final int TYPE_LEVEL_UP = 0;
	public static final int TYPE_UNLOCK = 1;
	private MainGame game;
	/**
	 * Glow position captured in buildContent; draw adds getY() to spriteY each frame, so the glow
	 * follows the dialog's vertical position.
	 */
	private float spriteY;
	private float spriteX;
	private Sprite glow;
	private DismissCallback callback;
	private Image popup;

	public ChallengeBanner(final MainGame game, int type, final String name,
			final int stars, DismissCallback callback) {
		super(game.fontBold30, game.fontBold30.getColor());
		this.game = game;
		this.callback = callback;

		// Kept as a field and never passed to addActor, so draw can paint it behind every child.
		popup = new Image(game.skin.getDrawable("POP"));
		popup.setSize(934f, 594);
		// Centered in a 1280x768 layout: x = (1280 - 934) / 2 = 173, y = (768 - 594) / 2 = 87.
		// draw later reuses 87 as its offset from getY().
		popup.setPosition(
				(1280f - popup.getWidth()) / 2,
				(768f - popup.getHeight()) / 2);

		Label title = new Label("CONGRATULATION", new Label.LabelStyle(
				game.font95Alt, Color.valueOf("d20007")));
		title.setPosition(243, 580);
		addActor(title);

		Image cross = new Image(game.skin.getDrawable("crossss"));
		// Centers the cross on the popup's top-right corner, so half of it overhangs the frame.
		cross.setPosition(
				popup.getRight() - cross.getWidth() / 2,
				popup.getTop() - cross.getHeight() / 2);
		cross.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				// The cross and the back key share one path: a click sound, then dismiss.
				onBackPressed();
			}
		});
		addActor(cross);

		glow = GameSettings.findSprite(game.skin, "light");
		glow.setRotation(0);
		glow.setSize(500f, 500);
		// With the origin at the center of the 500x500 size, the tween spins the glow in place
		// rather than around its corner.
		glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);
		glow.setColor(Color.valueOf("ffa800"));

		// Must run after the glow is sized, because buildContent centers the glow using
		// glow.getWidth and getHeight.
		buildContent(type, name, stars);
		
		// Each 6-second cycle turns the glow from 0 to -360 degrees and repeats with no delay. It
		// stops only when dismiss kills all tweens on the shared manager.
		Tween.to(glow, SpriteAccessor.TYPE_ROTATION, 6f)
				.target(-360).repeat(Tween.INFINITY, 0)
				.start(GameSettings.tweenManager);
	}

	private void buildContent(int type, final String name, final int stars) {
		// Any type other than TYPE_LEVEL_UP, including an unknown value, builds the unlock layout.
		if (type == TYPE_LEVEL_UP) {
			Label title = new Label("Level Up", new Label.LabelStyle(game.font75,
					game.font75.getColor()));
			title.setPosition(640 - title.getWidth() / 2, 480);
			addActor(title);

			// add character
			final AnimatedImage avatar = new AnimatedImage();
			avatar.setDrawables(null, game.skin.getDrawable("USER"),
					game.skin.getDrawable("USER"), game.skin.getDrawable("USER1")); 
			avatar.setSize(185, 183); 
			avatar.setPosition(640 - avatar.getWidth() / 2, 276); 

			addActor(avatar);

			// add glow 
			glow.setPosition(avatar.getCenterX() - glow.getWidth() / 2, avatar.getCenterY() - glow.getHeight() / 2);
			// Saved so draw can rebuild the glow position every frame. draw treats the stored y as
			// an offset that it adds to getY().
			spriteX = glow.getX();
			spriteY = glow.getY();

			// The sprite arrives through the callback, so the avatar may draw without its
			// background until onSpriteReady runs.
			game.loadPlayerSprite(new SpriteCallback() {

				@Override
				public void onSpriteReady(Sprite sprite) {
					avatar.setBackgroundSprite(sprite);
				}
			});

			ImageTextButton.ImageTextButtonStyle starButtonStyle = new ImageTextButton.ImageTextButtonStyle(
					game.skin.getDrawable("STAR"), null, null,
					game.fontBold24);

			ImageTextButton starButton = new ImageTextButton(stars + "",
					starButtonStyle);
			starButton.setSize(42, 42);
			starButton.setPosition(529, 430); 
			addActor(starButton);

			Label yourName = new Label(game.getPlayerName(), new Label.LabelStyle(
					game.font75, game.font75.getColor()));
			yourName.setPosition(640 - yourName.getWidth() / 2, 192.8f); 
			addActor(yourName);

			// add button
			final Image button = new Image(game.skin.getDrawable("share"));
			button.setPosition(640 - button.getWidth() / 2, 100);
			button.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					// The level is read from game at click time, not when the banner was built.
					game.postFeed("Finally I'm on level "
							+ game.getLevel() + " in Can You Survive?");

					dismiss();
				}
			});
			addActor(button);
			SoundManager.playLevelUp();

		} else {
			Label header = new Label("You Unlocked", new Label.LabelStyle(
					game.font50, game.font50.getColor()));
			header.setPosition(513, 503); 
			addActor(header);

			// name serves as the skin drawable key, the title text, the key for
			// TipsDialog.describeCharacter and the id passed to setSurviverId, so it must name a
			// drawable in game.skin.
			final Image character = new Image(game.skin.getDrawable(name)); 
			character.setPosition(527, 310); 
			addActor(character);

			// Centers the glow on the character image. For example, a 100x100 image at (527, 310)
			// puts the 500x500 glow at (327, 110).
			glow.setPosition(
					character.getX() + character.getWidth() / 2
							- glow.getWidth() / 2,
					character.getY() + character.getHeight() / 2
							- glow.getHeight() / 2);
			spriteX = glow.getX();
			spriteY = glow.getY();

			Label title = new Label(name, new Label.LabelStyle(game.font75,
					game.font75.getColor()));
			title.setPosition(640 - title.getWidth() / 2, 230); 
			addActor(title);

			Label description = new Label(
	        TipsDialog.describeCharacter(name), new Label.LabelStyle(
	        game.font50, game.font50.getColor()));
			description.setPosition(640 - description.getWidth() / 2, 180); 
			addActor(description);

			final Image useButton = new Image(game.skin.getDrawable("use"));
			useButton.setPosition(640 - useButton.getWidth() / 2, 100);
			addActor(useButton);

			useButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					game.setSurviverId(name);
					useButton.remove();
					dismiss();
				}
			});

			SoundManager.playLevelUpSecond();
		}
	}

	@Override
	protected void onBackPressed() {
		SoundManager.playClick();
		dismiss();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Popup x stays as the constructor set it; only y follows the dialog. With getY() at 0 it
		// lands back on the centered 87.
		popup.setPosition(popup.getX(), getY() + 87);				
		glow.setPosition(spriteX, getY() +   spriteY);
		
		// This order sets the stacking: the frame first, the glow over it, then the dialog's
		// children over both.
		popup.draw(batch, parentAlpha);
		glow.draw(batch);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// killAll stops every tween registered on GameSettings.tweenManager, not only this
		// banner's glow rotation.
		GameSettings.tweenManager.killAll();
		if (callback != null)
			callback.onDismiss();

	}
}
