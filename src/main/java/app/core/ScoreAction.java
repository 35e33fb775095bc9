package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as ScoresRequest reads it.
 */
public class ScoreAction {

    private final GraphObject graph;

    private ScoreAction(GraphObject graph) {
        this.graph = graph;
    }

    public static ScoreAction fromGraphObject(GraphObject graph) {
        // Stores the object as given. No field is read from it here.
        return new ScoreAction(graph);
    }
}
