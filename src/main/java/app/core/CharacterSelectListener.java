package app.core;

/** Told when a character tile is tapped. */
public interface CharacterSelectListener {
	/**
	 * Gets the tapped tile; read its characterName for the character.
	 */
	void onSelect(CharacterButton who);
}
