/*
 * Graph API request that sends parameters from an optional BundleSource and turns the response
 * into a list of GraphBundle. parseResponse hands off to parseObjects, which gets GraphObject
 * entries from GraphParser and converts each one in order with GraphBundle.fromGraphObject.
 */
package app.core;

import android.os.Bundle;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GraphBundleListRequest extends GraphRequestBase
{
    private GraphBundle.BundleSource bundleSource;

    public GraphBundleListRequest(ScreenOwner owner)
    {
        super(owner);
    }
    public void setBundleSource(GraphBundle.BundleSource source)
    {
        this.bundleSource = source;
    }
    @Override
    protected Bundle getBundle()
    {
        Bundle bundle;
        // With no source set, the request supplies a null bundle. Otherwise the source is asked on
        // every call, so a source set after construction is still used.
        if (this.bundleSource == null) {
            bundle = null;
        } else {
            bundle = this.bundleSource.getBundle();
        }
        return bundle;
    }
    @Override
    protected Object parseResponse(Response response)
    {
        return this.parseObjects(response);
    }
    protected List<GraphBundle> parseObjects(Response response)
    {
        List objects = GraphParser.parseList(response, GraphObject.class);
        Iterator iterator = objects.iterator();
        List<GraphBundle> items = new ArrayList<>(objects.size());
        while (iterator.hasNext()) {
            items.add(GraphBundle.fromGraphObject(((GraphObject) iterator.next())));
        }
        return items;
    }
}
