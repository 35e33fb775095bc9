package app.core;

import android.os.Bundle;

import com.facebook.Response;

/**
 * A Graph API read for a ScreenOwner's application: the subclass names the path and parses the
 * response. Nothing runs these requests.
 */
public abstract class GraphRequestBase {

    protected ScreenOwner owner;

    public GraphRequestBase(ScreenOwner owner) {
        this.owner = owner;
    }

    // The requests are about the signed-in user.
    protected String getBaseUrl() {
        return "me";
    }

    /**
     * Subclasses extend the base path; by default the request asks for the user object itself.
     */
    protected String getPath() {
        return getBaseUrl();
    }

    protected Bundle getBundle() {
        return null;
    }

    protected abstract Object parseResponse(Response response);
}
