package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The modifiers asked of one field, such as type(large) of picture (PageInfo.FieldListBuilder).
 */
public class SubFieldSelection {
    /**
     * A linked map, so modifiers keep the order they were added in. The getter hands out this live
     * map.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public Map<String, String> getFields() {
        return fields;
    }
}
