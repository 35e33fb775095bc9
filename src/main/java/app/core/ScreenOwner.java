package app.core;

/**
 * What a BaseScreen and the graph requests are built for: it names the Facebook application.
 */
public interface ScreenOwner {
    /**
     * The id of the Facebook application that screens and requests are built for.
     */
    String getApplicationId();
}
