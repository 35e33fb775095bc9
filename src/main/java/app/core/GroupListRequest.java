/*
 * Fetches the groups under the request's base URL and turns the graph-object response into a list
 * of GroupItem values.
 */
package app.core;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupListRequest extends GraphRequestBase
{
    @Override
    protected Object parseResponse(final Response response) {
        return this.parseGroups(response);
    }
    
    public GroupListRequest(final ScreenOwner screenOwner) {
        super(screenOwner);
    }
    
    @Override
    protected String getPath() {
        return this.getBaseUrl() + "/" + "groups";
    }
    
    /**
     * Keeps the response order, one GroupItem per parsed object, with the list presized to the
     * object count.
     */
    protected List<GroupItem> parseGroups(final Response response) {
        final List<GraphObject> objects = GraphParser.parseList(response, GraphObject.class);
        final ArrayList<GroupItem> list = new ArrayList<GroupItem>(objects.size());
        final Iterator<GraphObject> iterator = objects.iterator();
        while (iterator.hasNext()) {
            list.add(GroupItem.fromGraphObject(iterator.next()));
        }
        return list;
    }
}
