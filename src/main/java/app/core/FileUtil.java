package app.core;

import java.io.File;
import java.io.IOException;

/**
 * The ad library's image cache: each image is kept in AdRewardManager.cacheDir under a name made
 * from its URL.
 */
final class FileUtil
{
    private static FileUtil instance;

    static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    static String fileNameFor(String url) {
        // Named by the URL's hashCode in hex, so two URLs with the same hash share one file.
        return Integer.toHexString(url.hashCode()) + ".img";
    }

    /** Deletes every cached image. */
    static void clearCache() {
        File[] files = AdRewardManager.cacheDir.listFiles();
        // listFiles gives null when the folder is missing or unreadable.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only .img files are deleted; other files stay.
            if (file.getName().endsWith(".img")) {
                file.delete();
            }
        }
    }

    /** Fetches the image into the cache, then hands the listener, if any, the same result. */
    void download(final HttpCallback listener, final String url) {
        HttpHelper.get(new HttpCallback() {
            public void onResponse(byte[] body) {
                try {
                    // A failed write is ignored; the listener still gets the body.
                    JsonStore.writeBytes(new File(AdRewardManager.cacheDir, fileNameFor(url)), body);
                }
                catch (IOException ex) {}
                if (listener != null) {
                    listener.onResponse(body);
                }
            }

            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, url, 0);
    }
}
