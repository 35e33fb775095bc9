package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.net.HttpStatus;

import app.core.SpriteCallback;

public class AppUtils {

	/** Whether this is a debuggable build of the app. */
	public static boolean isDebugBuild(Context context) {
		// Tests the debuggable bit of the application flags.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Downloads the picture at url (off the UI thread), makes a Sprite of it on the GL thread, cut to a circle when
	 * round, and hands it to the callback there; null when the picture cannot be had.
	 */
	public static void loadSprite(String url, final boolean round, final SpriteCallback callback) {
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse response) {
				// Any status other than 200 is treated as a failure, and the callback gets null.
				final byte[] data = response.getStatus().getStatusCode() == HttpStatus.SC_OK ? response.getResult() : null;
				// Posted so that the texture is made and the callback runs on the GL thread, not
				// the network thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						callback.onSpriteReady(data == null ? null : toSprite(data, round));
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				// A failure and a cancel both deliver null along the same path.
				cancelled();
			}

			@Override
			public void cancelled() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						callback.onSpriteReady(null);
					}
				});
			}
		});
	}

	private static Sprite toSprite(byte[] data, boolean round) {
		Pixmap pixmap = new Pixmap(data, 0, data.length);
		if (round) {
			Pixmap circle = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);
			// The radius is half the shorter side, so a non-square picture is cut to the largest
			// centred circle.
			float r = Math.min(pixmap.getWidth(), pixmap.getHeight()) / 2f;
			for (int y = 0; y < pixmap.getHeight(); y++)
				for (int x = 0; x < pixmap.getWidth(); x++) {
					// Tests each pixel's centre. Example: width 100 puts the centre at 50, so
					// pixel 0 has dx -49.5.
					float dx = x + 0.5f - pixmap.getWidth() / 2f, dy = y + 0.5f - pixmap.getHeight() / 2f;
					// Pixels outside the circle are left unset in the new pixmap.
					if (dx * dx + dy * dy <= r * r)
						circle.drawPixel(x, y, pixmap.getPixel(x, y));
				}
			// The source is freed once it is copied, and only the circle is used from here on.
			pixmap.dispose();
			pixmap = circle;
		}
		Texture texture = new Texture(pixmap);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The texture takes its data when it is created, so the pixmap can be freed.
		pixmap.dispose();
		return new Sprite(texture);
	}
}
