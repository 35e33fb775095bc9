/*
 * Graph API request for the photos path under the base URL; each GraphObject in the parsed list
 * becomes a Photo, keeping the list order.
 */
package app.core;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoListRequest extends GraphRequestBase
{
    public PhotoListRequest(ScreenOwner owner)
    {
        super(owner);
    }
    @Override
    protected String getPath()
    {
        return this.getBaseUrl() + "/" + "photos";
    }
    @Override
    protected Object parseResponse(Response response)
    {
        return this.parseObjects(response);
    }
    protected List<Photo> parseObjects(Response response)
    {
        // The result list is sized to the parsed count, so an empty parsed list gives an empty
        // result.
        List objects = GraphParser.parseList(response, GraphObject.class);
        Iterator iterator = objects.iterator();
        List<Photo> items = new ArrayList<>(objects.size());
        while (iterator.hasNext()) {
            items.add(Photo.fromGraphObject(((GraphObject) iterator.next())));
        }
        return items;
    }
}
