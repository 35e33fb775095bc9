package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as PageInfo (its location) reads it.
 */
public class PageLocation {

    private final GraphObject graph;

    private PageLocation(GraphObject graph) {
        this.graph = graph;
    }

    public static PageLocation fromGraph(GraphObject graph) {
        // Wraps the object without reading it, so any GraphObject is accepted.
        return new PageLocation(graph);
    }
}
