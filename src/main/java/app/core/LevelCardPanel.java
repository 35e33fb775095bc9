/*
 * Draws two info cards, the player on the left and the opponent on the right, each built from
 * three sprites taken from the shared graphics atlas. slideIn and slideOut run parallel Y tweens
 * on GameSettings.tweenManager that move all six sprites together. A completion callback on each
 * timeline sets the visibility flag. draw reads the GameController's context, opponent and
 * challenge on every frame, so the text and photos follow the current game state without caching
 * it.
 */
package app.core;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LevelCardPanel {

	private GameController model;
	
	private Sprite leftBackground;
	private Sprite leftShadow;
	private Sprite leftAvatarFrame;
	
	private Sprite rightBackground;
	private Sprite rightShadow;
	private Sprite rightPhoto;
	
	private static final float ANIMATION_DURATION =	0.4f;
	
	/**
	 * Starts false and changes only when a slide timeline finishes, so isVisible still reports the
	 * old state while a slide is running.
	 */
	private boolean isShownFlag;
	
	public LevelCardPanel(GameController model) {
		this.model = model;
		
		TextureAtlas atlas = GameSettings.getAssets().get("graphics/graphics.atlas", TextureAtlas.class);
		
		leftBackground = GameSettings.createSprite(atlas,"meee");
		leftShadow = GameSettings.createSprite(atlas,"mee");
		leftAvatarFrame = GameSettings.createSprite(atlas,"me");
		
		// Each inner sprite sits 7 units right of and 9 units above its background (5+7=12,
		// 770+9=779). The slide targets keep this gap, since 668+9=677.
		leftBackground.setPosition(5f, 770f);
		leftShadow.setPosition(12f, 779f);
		leftAvatarFrame.setPosition(12f, 779f);
		
		rightBackground = GameSettings.createSprite(atlas,"you1111");
		rightShadow = GameSettings.createSprite(atlas,"you111");
		rightPhoto = GameSettings.createSprite(atlas,"you11");
		
		// The right card uses the same Y values as the left card at x=1020, so the two cards move
		// as a pair.
		rightBackground.setPosition(1020f, 770f);
		rightShadow.setPosition(1027f, 779f);
		rightPhoto.setPosition(1027f, 779f);
	}
	
	public void slideIn() {
		// The Y tween is applied to all six sprites. The targets move each background from 770 to
		// 668 and each inner sprite from 779 to 677, a change of 102 units.
		Timeline.createParallel()
        .push(Tween.to(leftBackground, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(668f))
				.push(Tween.to(leftShadow, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(677f))
				.push(Tween.to(leftAvatarFrame, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(677f))
				
				.push(Tween.to(rightBackground, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(668f))
				.push(Tween.to(rightShadow, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(677f))
				.push(Tween.to(rightPhoto, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(677f))
        .setCallback(new TweenCallback() {
            // The Universal Tween Engine fires a callback on completion by default, so the flag is
            // set only once all six tweens have ended.
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                isShownFlag = true;
            }
		}).start(GameSettings.tweenManager);
	}
	
	/**
	 * Moves all six sprites back to the Y values set in the constructor. isShownFlag is cleared
	 * only after the timeline completes.
	 */
	public void slideOut() {
        Timeline.createParallel()
                .push(Tween.to(leftBackground, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(770f))
                .push(Tween.to(leftShadow, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(779f))
                .push(Tween.to(leftAvatarFrame, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(779f))

                .push(Tween.to(rightBackground, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(770f))
                .push(Tween.to(rightShadow, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(779f))
                .push(Tween.to(rightPhoto, SpriteAccessor.TYPE_Y, ANIMATION_DURATION).target(779f))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        isShownFlag = false;
                    }
                }).start(GameSettings.tweenManager);
	}

		
	public void draw (SpriteBatch batch) {
		
		drawLeftPanel(batch);
		drawRightPanel(batch);
	}

	private void drawRightPanel(SpriteBatch batch) {
		rightBackground.draw(batch);
		
		// With no opponent, only the background and the placeholder shadow are drawn, with no
		// text.
		if(model.opponent != null) {
			if(model.opponent.sprite != null) {
				// The opponent photo is stretched to the frame sprite's bounds first, and the
				// frame is then drawn over it.
				batch.draw(model.opponent.sprite, rightPhoto.getX(), rightPhoto.getY(), rightPhoto.getWidth(), rightPhoto.getHeight());
				rightPhoto.draw(batch);
			}
			else {
				rightShadow.draw(batch);
			}
			
			// Name
			model.context.fontBold24.draw(batch, model.opponent.name.split(" ")[0], rightBackground.getX() + 100f, rightBackground.getY() + 92f);
			
			// Stage 
			if(model.challenge != null && (!model.challenge.status.equals("creating") && !model.challenge.status.equals("post"))) {
				model.context.fontBold24.draw(batch, "Level - " + model.challenge.stage, rightBackground.getX() + 100f, rightBackground.getY() + 62f);
				model.context.fontBold24.draw(batch, "Death - " +  model.challenge.death, rightBackground.getX() + 100f, rightBackground.getY() + 32f);
			}
			else if(model.challenge != null && (model.challenge.status.equals("creating") || model.challenge.status.equals("post"))) {
				// While the challenge status is "creating" or "post", label text replaces the
				// stage and death numbers. With a null challenge, neither line is drawn.
				model.context.fontBold24.draw(batch, "Recording", rightBackground.getX() + 100f, rightBackground.getY() + 62f);
				model.context.fontBold24.draw(batch, "Challenge", rightBackground.getX() + 100f, rightBackground.getY() + 32f);
			}
		}
		else {
			rightShadow.draw(batch);
		}

	}

	private void drawLeftPanel(SpriteBatch batch) {
		leftBackground.draw(batch);
		
		// The player's cached photo is drawn under the frame the same way as on the right card. If
		// there is no cached photo, the shadow placeholder is drawn instead.
		if(model.context.cachedSprite != null) {
			batch.draw(model.context.cachedSprite, leftAvatarFrame.getX(), leftAvatarFrame.getY(), leftAvatarFrame.getWidth(), leftAvatarFrame.getHeight());
			leftAvatarFrame.draw(batch);
		}
		else {
			leftShadow.draw(batch);
		}
		
		// Name
		model.context.fontBold24.draw(batch, model.getPlayerName(), leftBackground.getX() + 100f, leftBackground.getY() + 92f);
		
		// Stage 
		model.context.fontBold24.draw(batch, "Level - " + model.getStage(), leftBackground.getX() + 100f, leftBackground.getY() + 62f);
		// During an active challenge, this shows the challenge's death value minus the player's
		// own deaths, for example 5 - 2 = 3. Otherwise it shows the player's own death count
		// unchanged.
		if(model.challenge != null && (!model.challenge.status.equals("creating") && !model.challenge.status.equals("post")))
			model.context.fontBold24.draw(batch, "Death - " + (model.challenge.death - model.getDeathCount()), leftBackground.getX() + 100f, leftBackground.getY() + 32f);
		else
			model.context.fontBold24.draw(batch, "Death - " + model.getDeathCount(), leftBackground.getX() + 100f, leftBackground.getY() + 32f);
	}

	/**
	 * Reflects the last slide that has completed, not one that is still running.
	 */
	public boolean isVisible() {
		return isShownFlag;
	}
	
}
