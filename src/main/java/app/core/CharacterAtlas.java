/*
 * Loads Spine skeleton data from graphics/anim/characters.json, resolving its images through the
 * given texture atlas, and keeps one SkeletonRenderer for drawing it. Both are public fields that
 * callers read directly. The nested enum names sixteen character kinds.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public class CharacterAtlas {

	public SkeletonData skeletonData;
	public SkeletonRenderer renderer;

	public CharacterAtlas(TextureAtlas gameAtlas) {

		SkeletonJson json = new SkeletonJson(gameAtlas);
		skeletonData = json.readSkeletonData(Gdx.files.internal("graphics/anim/characters.json"));

		renderer = new SkeletonRenderer();
	}

	
	public enum CharacterType {
		AMERICAN_HERO,
		BLUE_ANGEL,
		CUTE_MONSTER,
		ANGRY_BOX,
		DARK_WARRIOR,
		DINO,
		DROOLY,
		EVIL_KID,
		FASTY,
		FROGY,
		POOKIE,
		SICK_BOY,
		SMOKEY,
		STEEL_MAN,
		TARANTULA_MAN,
		HELLS_ANGEL
	}
}
