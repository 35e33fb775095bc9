/*
 * A scene2d actor that draws a Spine skeleton at its position every frame and advances the
 * animation by the frame's delta time. The skin and the first looping animation both take the
 * character's name, so the skeleton data needs a skin and an animation under that name. Text set
 * on it is drawn centred above the skeleton's height.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

/**
 * A Spine character from game.characterAtlas, standing on its position, playing the looping
 * animation named after it, with an optional speech text above its head.
 */
public class HeroBadge extends Actor {
	private MainGame game;
	private Skeleton skeleton;
	private AnimationState state;
	private String text;

	public HeroBadge(MainGame game, String characterName) {
		this.game = game;
		skeleton = new Skeleton(game.characterAtlas.skeletonData);
		skeleton.setSkin(characterName);
		skeleton.setSlotsToSetupPose();
		state = new AnimationState(new AnimationStateData(game.characterAtlas.skeletonData));
		state.setAnimation(0, characterName, true);
	}

	public void setAnimation(String animation) {
		state.setAnimation(0, animation, true);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void draw(Batch batch) {
		// The steps run in order: advance, apply, then position and update the world transform
		// before rendering. Rendering sooner would draw a stale pose.
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.setPosition(getX(), getY());
		skeleton.updateWorldTransform();
		game.characterAtlas.renderer.draw(batch, skeleton);
		if (text != null) {
			// The text is measured every frame to centre it: its x is the actor's x minus half the
			// text width, and it sits 10 units above the skeleton data's height.
			GlyphLayout layout = new GlyphLayout(game.fontBold30, text);
			game.fontBold30.draw(batch, text, getX() - layout.width / 2,
					getY() + skeleton.getData().getHeight() + 10 + layout.height);
		}
	}

	/**
	 * parentAlpha is ignored, so fading a parent does not fade the character.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		draw(batch);
	}
}
