package app.core;

import android.os.Bundle;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as GraphBundleRequest and GraphBundleListRequest return it.
 */
public class GraphBundle {

    /**
     * A source of a Bundle.
     */
    public interface BundleSource {
        Bundle getBundle();
    }

    private final GraphObject graph;

    /**
     * This is made only through fromGraphObject, which wraps the object as given.
     */
    private GraphBundle(GraphObject graph) {
        this.graph = graph;
    }

    public static GraphBundle fromGraphObject(GraphObject graph) {
        return new GraphBundle(graph);
    }
}
