package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as GraphListRequest reads it.
 */
public class GraphItem {

    private final GraphObject graph;

    /**
     * This is made only through fromGraphObject, which wraps the object as given.
     */
    private GraphItem(GraphObject graph) {
        this.graph = graph;
    }

    public static GraphItem fromGraphObject(GraphObject graph) {
        return new GraphItem(graph);
    }
}
