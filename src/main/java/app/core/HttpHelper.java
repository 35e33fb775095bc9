package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad library's HTTP: a GET on a worker thread whose result comes back on the main thread.
 */
final class HttpHelper
{
    /** Tries the GET up to 1 + retries times; the body goes to onResponse, a failure to onFinish. */
    static void get(final HttpCallback callback, final String url, final int retries) {
        // Made here so that the result is posted to the main thread, whichever thread calls get.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                byte[] body = null;
                // This stops at the first body. With retries 2 there are at most three tries, with
                // no wait between them.
                for (int i = 0; i <= retries && body == null; ++i) {
                    body = fetch(url);
                }
                final byte[] result = body;
                main.post(new Runnable() {
                    public void run() {
                        if (result != null) {
                            callback.onResponse(result);
                        }
                        else {
                            callback.onFinish();
                        }
                    }
                });
            }
        }).start();
    }

    /** The body of a 200 answer, or null. */
    private static byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each try allows up to 15 s to connect and 15 s per read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                return JsonStore.readBytes(connection.getInputStream());
            }
            finally {
                // This runs after the body is read and also on a non-200 answer.
                connection.disconnect();
            }
        }
        catch (IOException ex) {
            // Any IOException counts as a failed try.
            return null;
        }
    }
}
