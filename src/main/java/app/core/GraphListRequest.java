/*
 * Graph API request whose path adds GraphVersion.VERSION to the base URL. Its response becomes a
 * list of GraphItem, one per parsed GraphObject, in order.
 */
package app.core;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GraphListRequest extends GraphRequestBase
{
    public GraphListRequest(ScreenOwner owner)
    {
        super(owner);
    }
    @Override
    protected String getPath()
    {
        // For a base URL b and a version v, the path is b/v, joined by a single slash.
        return String.format("%s/%s", getBaseUrl(), GraphVersion.VERSION);
    }
    @Override
    protected Object parseResponse(Response response)
    {
        return this.parseObjects(response);
    }
    protected List<GraphItem> parseObjects(Response response)
    {
        List objects = GraphParser.parseList(response, GraphObject.class);
        Iterator iterator = objects.iterator();
        List<GraphItem> items = new ArrayList<>(objects.size());
        while (iterator.hasNext())
        {
            items.add(GraphItem.fromGraphObject(((GraphObject) iterator.next())));
        }
        return items;
    }
}
