package app.core;

import android.content.Context;
import android.database.Cursor;
import android.widget.ResourceCursorAdapter;

/**
 * A cursor adapter that inflates one layout per row (MappedCursorAdapter's base).
 */
public abstract class BaseCursorAdapter extends ResourceCursorAdapter {

    /**
     * The flagless ResourceCursorAdapter constructor is deprecated and turns on auto-requery.
     */
    @SuppressWarnings("deprecation")
    public BaseCursorAdapter(Context context, int layout, Cursor c) {
        super(context, layout, c);
    }

    /**
     * flags are CursorAdapter's, such as FLAG_REGISTER_CONTENT_OBSERVER.
     */
    public BaseCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }
}
