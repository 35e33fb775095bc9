package app.core;

import com.facebook.model.GraphObject;

/**
 * A Graph API object as GroupListRequest reads it.
 */
public class GroupItem {

    private final GraphObject graph;

    /**
     * This is made only through fromGraphObject, which wraps the object as given.
     */
    private GroupItem(GraphObject graph) {
        this.graph = graph;
    }

    public static GroupItem fromGraphObject(GraphObject graph) {
        return new GroupItem(graph);
    }
}
