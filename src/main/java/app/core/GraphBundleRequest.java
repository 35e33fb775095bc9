/*
 * Graph API request for a single object at the base URL, with parameters from an optional
 * BundleSource; the response's graph object becomes one GraphBundle.
 */
package app.core;

import android.os.Bundle;

import com.facebook.Response;
import com.facebook.model.GraphObject;

public class GraphBundleRequest extends GraphRequestBase
{
    private GraphBundle.BundleSource bundleSource;

    public GraphBundleRequest(ScreenOwner owner)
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
        // A null bundle is returned until setBundleSource supplies a source.
        if (this.bundleSource == null) {
            bundle = null;
        } else {
            bundle = this.bundleSource.getBundle();
        }
        return bundle;
    }
    @Override
    protected String getPath()
    {
        return this.getBaseUrl();
    }
    @Override
    protected Object parseResponse(Response response)
    {
        return this.parseObject(response);
    }
    protected GraphBundle parseObject(Response response)
    {
        // The whole response body is read as one GraphObject before conversion.
        return GraphBundle.fromGraphObject(response.getGraphObjectAs(GraphObject.class));
    }
}
