package app.core;

/**
 * The id and name of a Graph API object.
 */
public class GraphData {
    private final String id;
    private final String name;

    /**
     * Either value may be null, since GraphParser.parse passes missing fields through.
     */
    public GraphData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
