/*
 * Static wrappers that forward to the Context methods for the external cache and files
 * directories, returning whatever File those give.
 */
package app.core;

import android.content.Context;

class StorageUtils {
    public static java.io.File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    
    public static java.io.File getExternalFilesDir(Context context, String type) {
         return context.getExternalFilesDir(type);
    }
}
