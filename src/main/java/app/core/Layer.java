package app.core;

/**
 * A layer of a game world.
 */
public interface Layer {
}
