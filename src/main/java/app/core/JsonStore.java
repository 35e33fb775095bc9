/*
 * Static wrappers over one private SharedPreferences file and over plain file byte I/O. Each
 * preference write uses commit, which is synchronous, so it blocks the calling thread until the
 * store is written. Text files are read and written as UTF-8. readBytes drains and closes any
 * stream, and HttpHelper also uses it for response bodies.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ad library's storage: its preferences file "com.libxyz.SHARED_PREF" and its text files.
 */
final class JsonStore
{
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.libxyz.SHARED_PREF", Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    static void putString(Context context, String key, String value) {
        // Removing the key on null lets getString's null default stand for both "never set" and
        // "cleared".
        if (value == null) {
            prefs(context).edit().remove(key).commit();
        }
        else {
            prefs(context).edit().putString(key, value).commit();
        }
    }

    static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    /** -1 when the key is missing. */
    static long getLong(Context context, String key) {
        // A stored value of -1 cannot be told apart from a missing key.
        return prefs(context).getLong(key, -1L);
    }

    /** The file's text; a missing file throws. */
    static String readFile(File file) throws IOException {
        // readBytes closes the file stream even when reading fails.
        return new String(readBytes(new FileInputStream(file)), "UTF-8");
    }

    /** The download info of the library's older versions, kept as the same text. */
    static String readLegacyFile(File file) throws IOException {
        return readFile(file);
    }

    static void writeFile(File file, String text) {
        // The IOException is caught, so the call returns normally whether or not the file was
        // written.
        try {
            writeBytes(file, text.getBytes("UTF-8"));
        }
        catch (IOException ex) {}
    }

    static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1. The finally block closes the stream
            // even on error.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
        finally {
            in.close();
        }
    }

    static void writeBytes(File file, byte[] data) throws IOException {
        // FileOutputStream truncates an existing file, so the data replaces the old contents.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        }
        finally {
            out.close();
        }
    }
}
