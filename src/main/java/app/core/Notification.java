/*
 * Reads a notification from a GraphObject into typed fields once, at construction through
 * fromGraphObject, and then exposes them read-only. Strings, timestamps and nested objects come
 * from GraphParser by key. The sender object is split into an id and a name, the application
 * object becomes a GraphApplication, and the integer unread value becomes a Boolean.
 */
package app.core;

import com.facebook.model.GraphObject;

public class Notification
{
    private static final String APPLICATION = "application";
    private static final String CREATED_TIME = "created_time";
    private static final String FROM = "from";
    private static final String ID = "id";
    private static final String LINK = "link";
    private static final String OBJECT = "object";
    private static final String TITLE = "title";
    private static final String TO = "to";
    private static final String UNREAD = "unread";
    private static final String UPDATED_TIME = "updated_time";
    private GraphApplication application;
    private Long createdTime;
    private String fromId;
    private String fromName;
    private String id;
    private String link;
    /**
     * Kept as the raw GraphObject, with no conversion.
     */
    private GraphObject object;
    private String title;
    /**
     * The recipient is kept whole, unlike the sender, which is stored as separate id and name
     * fields.
     */
    private GraphData to;
    private Boolean unread;
    private Long updatedTime;

    /**
     * Each key is read once here; later changes to the GraphObject do not reach these fields. Only
     * an unread value of 1 becomes true, so 0 or 2 both give false.
     */
    private Notification(GraphObject graphObject)
    {
        this.id = GraphParser.getString(graphObject, "id");
        GraphData sender = GraphParser.getGraphData(graphObject, "from");
        this.fromId = sender.getId();
        this.fromName = sender.getName();
        this.to = GraphParser.getGraphData(graphObject, "to");
        this.createdTime = GraphParser.getLong(graphObject, "created_time");
        this.updatedTime = GraphParser.getLong(graphObject, "updated_time");
        this.title = GraphParser.getString(graphObject, "title");
        this.link = GraphParser.getString(graphObject, "link");
        this.application = GraphApplication.fromGraph(GraphParser.getObject(graphObject, "application"));
        this.unread = Boolean.valueOf(GraphParser.getInteger(graphObject, "unread").intValue() == 1);
        this.object = GraphParser.getObject(graphObject, "object");
    }

    /**
     * The only way to build an instance, because the constructor is private.
     */
    public static Notification fromGraphObject(GraphObject graphObject)
    {
        return new Notification(graphObject);
    }

    public GraphApplication getApplication()
    {
        return this.application;
    }

    /**
     * Taken from created_time as a Long, with no conversion.
     */
    public Long getCreatedTime()
    {
        return this.createdTime;
    }

    public String getFromId()
    {
        return this.fromId;
    }

    public String getFromName()
    {
        return this.fromName;
    }

    public String getId()
    {
        return this.id;
    }

    public String getLink()
    {
        return this.link;
    }

    public GraphObject getObject()
    {
        return this.object;
    }

    public String getTitle()
    {
        return this.title;
    }

    public GraphData getTo()
    {
        return this.to;
    }

    public Boolean getUnread()
    {
        return this.unread;
    }

    public Long getUpdatedTime()
    {
        return this.updatedTime;
    }
}
