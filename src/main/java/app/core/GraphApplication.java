package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as Notification (its application) reads it.
 */
public class GraphApplication {

    private final GraphObject graph;

    /**
     * This is made only through fromGraph, which wraps the object as given.
     */
    private GraphApplication(GraphObject graph) {
        this.graph = graph;
    }

    public static GraphApplication fromGraph(GraphObject graph) {
        return new GraphApplication(graph);
    }
}
