package app.core;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import org.json.JSONArray;

/** The game's shared state: preferences, assets, tweens, fonts and small helpers. */
public class GameSettings {
	/** A won challenge gives 40 XP, and each 40 XP is one level. */
	private static final int XP_PER_LEVEL = 40;

	/**
	 * Must be set before a GameState is made, since loadSurvivor reads it.
	 */
	public static EncryptedPreferences prefs;
	public static TweenManager tweenManager = new TweenManager();
	private static AssetManager assets;

	/** The asset manager, made on first use with the three atlases queued. */
	public static AssetManager getAssets() {
		// The atlases are only queued here; they still have to be loaded before any of them is
		// used.
		if (assets == null) {
			assets = new AssetManager();
			assets.load("graphics/graphics.atlas", TextureAtlas.class);
			assets.load("graphics/text.atlas", TextureAtlas.class);
			assets.load("graphics/anim/characters.atlas", TextureAtlas.class);
		}
		return assets;
	}

	/**
	 * The generator is disposed once the font is made; the caller owns the font and must dispose
	 * it.
	 */
	public static BitmapFont generateFont(FileHandle ttf, int size) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(ttf);
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		BitmapFont font = generator.generateFont(parameter);
		generator.dispose();
		return font;
	}

	/** Smooths the font's pages, since these fonts get scaled. */
	public static void registerFont(BitmapFont font) {
		for (TextureRegion region : font.getRegions()) {
			region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	/**
	 * After this, getAssets makes a new manager and queues the three atlases again.
	 */
	public static void release() {
		if (assets != null) {
			assets.dispose();
			assets = null;
		}
		tweenManager.killAll();
	}

	/** The player level for an amount of XP: level 1 from 0 XP, one more per 40 XP. */
	public static int levelFor(int xp) {
		// For example, 0 XP gives level 1, 59 XP gives level 2 and 80 XP gives level 3.
		return xp / XP_PER_LEVEL + 1;
	}

	/** A new sprite of the skin's region, free to be moved, scaled or tinted. */
	public static Sprite findSprite(Skin skin, String name) {
		return new Sprite(skin.getRegion(name));
	}

	/**
	 * Unlike findSprite, this returns null when the atlas has no such region.
	 */
	public static Sprite createSprite(TextureAtlas atlas, String name) {
		return atlas.createSprite(name);
	}

	/** The strings of a JSON array; empty for null. */
	public static Array<String> toArray(JSONArray json) {
		Array<String> array = new Array<String>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				// Each entry is taken as text, in the JSON order.
				array.add(json.optString(i));
			}
		}
		return array;
	}
}
