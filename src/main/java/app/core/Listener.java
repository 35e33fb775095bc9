package app.core;

/**
 * Compile-only: a listener type the SocialAuth pieces name, with nothing called on it.
 */
public interface Listener {
}
