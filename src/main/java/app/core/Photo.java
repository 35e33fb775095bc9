package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as PhotoListRequest reads it.
 */
public class Photo {

    private final GraphObject graph;

    private Photo(GraphObject graph) {
        this.graph = graph;
    }

    public static Photo fromGraphObject(GraphObject graph) {
        // Wraps the object as given, without reading any field.
        return new Photo(graph);
    }
}
