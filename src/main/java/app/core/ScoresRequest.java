/*
 * Graph request for the "<applicationId>/scores" path, sent with no parameter bundle. Its response
 * is turned into a list of ScoreAction objects.
 */
package app.core;

import android.os.Bundle;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;

public class ScoresRequest extends GraphRequestBase {
    public ScoresRequest(final ScreenOwner owner) {
        super(owner);
    }

    @Override
    protected String getPath() {
        return String.format("%s/%s", owner.getApplicationId(), "scores");
    }

    @Override
    protected Object parseResponse(final Response response) {
        return parseScores(response);
    }

    @Override
    protected Bundle getBundle() {
        // No extra request parameters are sent.
        return null;
    }

    protected List<ScoreAction> parseScores(final Response response) {
        // Each parsed GraphObject becomes one ScoreAction, in the same order.
        List<GraphObject> objects = GraphParser.parseList(response, GraphObject.class);

        // transform objects to ScoreAction data containers
        List<ScoreAction> returnVal = new ArrayList<ScoreAction>(objects.size());
        for (GraphObject graphObject : objects) {
            returnVal.add(ScoreAction.fromGraphObject(graphObject));
        }

        return returnVal;
    }
}
