package app.core;

/**
 * A handler bound to a place in a game world.
 */
public interface Handler {
}
