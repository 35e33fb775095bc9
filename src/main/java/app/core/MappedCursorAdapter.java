/*
 * Binds cursor rows to item views by pairing each name in fromColumns with the view id at the same
 * position in toViewIds. Column names are resolved to cursor indices in the constructors and again
 * after swapCursor or changeCursorAndColumns, so bindView reads every row by index. For each
 * mapped view, an optional ViewBinder is tried first; otherwise the column's string fills a
 * TextView or an ImageView. convertToString prefers a StringConverter, then a fixed text column,
 * then the base class.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MappedCursorAdapter extends BaseCursorAdapter {
    /**
     * A value of -1 means no text column is set, so convertToString skips this step.
     */
    private int textColumnIndex;
    private StringConverter stringConverter;

    private ViewBinder viewBinder;

    /**
     * Entry i holds the cursor index of fromColumns[i]; it is null while there is no cursor.
     */
    protected int[] columnIndices;
     String[] fromColumns;
    protected int[] toViewIds;

    @Deprecated
    public MappedCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor);
        textColumnIndex = -1;
        toViewIds = to;
        fromColumns = from;
        resolveColumnIndices(fromColumns);
    }

    public MappedCursorAdapter(Context context, int layout, Cursor c, String[] from,  int[] to, int flags) {
        super(context, layout, c, flags);
        textColumnIndex = -1;
        toViewIds = to;
        fromColumns = from;
        resolveColumnIndices(fromColumns);
    }

    @Override
    public void bindView(View view, Context context,  Cursor cursor) {
        final ViewBinder viewBinder = this.viewBinder;
        // The loop length comes from toViewIds, so the from and to arrays must be the same length
        // or columnIndices[i] goes out of range.
        final int count = toViewIds.length;
        final int[] columnIndices = this.columnIndices;
        final int[] to = toViewIds;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            // Views that this row's layout does not contain are skipped without error.
            if (v != null) {
                boolean bound = false;
                if (viewBinder != null) {
                    bound = viewBinder.setViewValue(v, cursor, columnIndices[i]);
                }

                // This default path runs when no binder is set or the binder returns false; a null
                // column value is shown as empty text.
                if (!bound) {
                    String text = cursor.getString(columnIndices[i]);
                    if (text == null) {
                        text = "";
                    }

                    if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        setViewImage((ImageView) v, text);
                    } else {
                        // Any view that is neither a TextView nor an ImageView must be bound by
                        // the ViewBinder, or binding fails here.
                        throw new IllegalStateException(v.getClass().getName() + " is not a " +
                                " view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    public ViewBinder getViewBinder() {
        return viewBinder;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    // The value is taken as a resource id first, otherwise as an image URI.
    public void setViewImage(ImageView v, String value) {
        // For example, "12" is passed to setImageResource; any text that is not an integer is
        // parsed as a URI instead.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    public int getTextColumnIndex() {
        return textColumnIndex;
    }

    public void setTextColumnIndex(int textColumnIndex) {
        this.textColumnIndex = textColumnIndex;
    }

    public StringConverter getStringConverter() {
        return stringConverter;
    }

    public void setStringConverter(StringConverter stringConverter) {
        this.stringConverter = stringConverter;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Lookup order: the converter wins even when a text column is set.
        if (stringConverter != null) {
            return stringConverter.convert(cursor);
        } else if (textColumnIndex > -1) {
            return cursor.getString(textColumnIndex);
        }

        return super.convertToString(cursor);
    }

    public interface ViewBinder {
        boolean setViewValue(View view, Cursor cursor, int columnIndex);
    }

    public interface StringConverter {
        CharSequence convert(Cursor cursor);
    }

    /**
     * Reuses the existing array when the column count is unchanged. getColumnIndexOrThrow makes an
     * unknown column name fail here rather than during binding.
     */
    private void resolveColumnIndices(String[] from) {
        if (mCursor != null) {
            int count = from.length;
            if (columnIndices == null || columnIndices.length != count) {
                columnIndices = new int[count];
            }
            for (int i = 0; i < count; i++) {
                columnIndices[i] = mCursor.getColumnIndexOrThrow(from[i]);
            }
        } else {
            columnIndices = null;
        }
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        Cursor cursor = super.swapCursor(c);
        // Indices are resolved again because the new cursor may order its columns differently; a
        // null cursor leaves them null.
        resolveColumnIndices(fromColumns);
        return cursor;
    }

    public void changeCursorAndColumns(Cursor c, String[] from, int[] to) {
        // The arrays are replaced before the cursor changes, so the resolve step that follows
        // looks up the new names in the new cursor.
        fromColumns = from;
        toViewIds = to;
        super.changeCursor(c);
        resolveColumnIndices(fromColumns);
    }
}
