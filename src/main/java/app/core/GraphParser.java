/*
 * Static helpers that pull typed values out of Graph SDK objects. Each one answers null for a null
 * object or a missing key. Single-value getters read getProperty and keep the value only when it
 * has the expected runtime type. getObject and getString combine into getGraphData and
 * getNestedString, which go one level down. The last two methods build request text from an
 * iterator or a map.
 */
package app.core;

import com.facebook.Response;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads typed values out of Graph API objects and responses.
 */
public final class GraphParser {

    // The "data" list of a response, as objects of the given type; null when the response has none.
    public static <T extends GraphObject> List<T> parseList(Response response, Class<T> type) {
        GraphMultiResult result = response.getGraphObjectAs(GraphMultiResult.class);
        // A missing result or a missing data list both give null, not an empty list, so callers
        // must check for null.
        if (result == null)
            return null;
        GraphObjectList<GraphObject> data = result.getData();
        return data == null ? null : data.castToListOf(type);
    }

    public static GraphData parse(GraphObject graphObject) {
        return graphObject == null ? null : new GraphData(getString(graphObject, "id"), getString(graphObject, "name"));
    }

    /**
     * A missing or non-object value under key gives null, not a GraphData whose fields are null.
     */
    public static GraphData getGraphData(GraphObject graphObject, String key) {
        return parse(getObject(graphObject, key));
    }

    public static GraphObject getObject(GraphObject graphObject, String key) {
        Object value = graphObject == null ? null : graphObject.getProperty(key);
        return value instanceof GraphObject ? (GraphObject) value : null;
    }

    public static String getString(GraphObject graphObject, String key) {
        Object value = graphObject == null ? null : graphObject.getProperty(key);
        // Any non-null value becomes text through String.valueOf, so the number 42 gives "42".
        return value == null ? null : String.valueOf(value);
    }

    public static String getNestedString(GraphObject graphObject, String key, String innerKey) {
        return getString(getObject(graphObject, key), innerKey);
    }

    public static Boolean getBoolean(GraphObject graphObject, String key) {
        Object value = graphObject == null ? null : graphObject.getProperty(key);
        // Only a real Boolean counts: the string "true" gives null.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public static Long getLong(GraphObject graphObject, String key) {
        Object value = graphObject == null ? null : graphObject.getProperty(key);
        // Any Number is accepted and narrowed, so 3.7 gives 3; getInteger's intValue also drops
        // the high bits of a long that is beyond int range.
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    public static Integer getInteger(GraphObject graphObject, String key) {
        Object value = graphObject == null ? null : graphObject.getProperty(key);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    // A count stored under the key, such as the number of kids a venue serves.
    public static Integer parseCount(GraphObject graphObject, String key) {
        return getInteger(graphObject, key);
    }

    public static String join(Iterator<?> items, String separator) {
        StringBuilder text = new StringBuilder();
        // The separator goes only between items, so [a, b, c] with ", " gives "a, b, c". An empty
        // iterator gives "".
        while (items.hasNext()) {
            text.append(items.next());
            if (items.hasNext())
                text.append(separator);
        }
        return text.toString();
    }

    // {type: large, width: 100} with '.', '(' and ')' gives "type(large).width(100)".
    public static String nestFields(Map<String, String> fields, char separator, char open, char close) {
        StringBuilder text = new StringBuilder();
        // Fields come out in the map's iteration order, so a HashMap may list them in any order.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0)
                text.append(separator);
            text.append(field.getKey()).append(open).append(field.getValue()).append(close);
        }
        return text.toString();
    }
}
