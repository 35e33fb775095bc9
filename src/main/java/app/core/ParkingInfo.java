package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as PageInfo (its parking) reads it.
 */
public class ParkingInfo {

    private final GraphObject graph;

    private ParkingInfo(GraphObject graph) {
        this.graph = graph;
    }

    public static ParkingInfo fromGraph(GraphObject graph) {
        // Stores the object as given. Nothing is read from it here.
        return new ParkingInfo(graph);
    }
}
