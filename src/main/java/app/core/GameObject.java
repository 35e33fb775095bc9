package app.core;

/**
 * An object of a game world.
 */
public interface GameObject {
}
