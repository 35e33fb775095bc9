package app.core;

/**
 * A type the Facebook-graph and SocialAuth pieces name, with nothing called on it.
 */
public class ListItem {
}
