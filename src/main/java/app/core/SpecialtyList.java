package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as PageInfo (its restaurant specialties) reads it.
 */
public class SpecialtyList {

    private final GraphObject graph;

    /**
     * Private, so instances come only from fromGraph.
     */
    private SpecialtyList(GraphObject graph) {
        this.graph = graph;
    }

    public static SpecialtyList fromGraph(GraphObject graph) {
        return new SpecialtyList(graph);
    }
}
