/*
 * Keeps loaded sprites by URL in an unsynchronised HashMap; get returns null for a URL never put,
 * and put replaces.
 */
package core;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.HashMap;
import java.util.Map;

/** The pictures already loaded, by their URL. */
public class SpriteCache {
	private final Map<String, Sprite> sprites = new HashMap<String, Sprite>();

	public Sprite get(String url) {
		return sprites.get(url);
	}

	public void put(String url, Sprite sprite) {
		sprites.put(url, sprite);
	}
}
