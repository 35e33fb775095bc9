/*
 * Fetches an image with an asynchronous libGDX HTTP GET and turns the response body into a
 * Texture. On a 200 response the bytes are decoded into a Pixmap, uploaded as a Texture on the
 * render thread, and passed to onSuccess. Any other status, or a transport failure, calls
 * onFailure, and cancellation calls onCancelled. A null callback is allowed, and the returned
 * request can be passed to cancelDownload.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.net.HttpStatus;

public class TextureDownloader {

  public static Net.HttpRequest downloadTexture(String url,
      final TextureCallback callback) {

    Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);

    httpGet.setUrl(url);

    Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
      @Override public void handleHttpResponse(Net.HttpResponse httpResponse) {
        HttpStatus status = httpResponse.getStatus();
        // Only exactly 200 counts as success, so a 204 or a redirect status reports failure.
        if (status.getStatusCode() != HttpStatus.SC_OK) {
          Gdx.app.log("NetAPITest", "An error ocurred since statusCode is not OK");
          if (callback != null) {
            callback.onFailure();
          }
        } else {
          if (callback != null) {
            // The body is read here, on the network callback, and only when a callback exists to
            // receive it.
            final byte[] data = httpResponse.getResult();
            // Texture creation needs the GL context, so decoding and upload are posted to the
            // render thread.
            Gdx.app.postRunnable(new Runnable() {
              @Override public void run() {
                Pixmap pixmap = new Pixmap(data, 0, data.length);
                Texture texture = new Texture(pixmap);
                // The Pixmap is freed once its pixels are uploaded. Nothing here disposes the
                // Texture handed to onSuccess.
                pixmap.dispose();
                callback.onSuccess(texture);
              }
            });

          }
        }
      }

      @Override public void failed(Throwable t) {
        if (callback != null) {
          callback.onFailure();
        }
      }

      @Override public void cancelled() {
        if (callback != null) {
          callback.onCancelled();
        }
      }
    });
    // The request is returned at once, before any response arrives, so the caller can keep it for
    // cancelDownload.
    return httpGet;
  }

  public static void cancelDownload(Net.HttpRequest request) {
    Gdx.net.cancelHttpRequest(request);
  }

  public interface TextureCallback {
    void onSuccess(Texture texture);

    void onFailure();

    void onCancelled();
  }
}
