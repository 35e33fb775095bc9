package app.core;

/**
 * A listener type the SocialAuth pieces name, with nothing called on it.
 */
public interface Listener {
}
