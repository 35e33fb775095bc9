// Device stand-in: the GL thread's part and the touch screen of a 1280x768 landscape phone, for an activity that
// Robolectric runs. GL calls go to a GL20 stand-in that draws nothing; the caller drives frames, taps, drags, Back,
// and while the activity closes a thread of its own draws frames, as the GL thread does.
package device;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {

	public static final int WIDTH = 1280, HEIGHT = 768;
	/** Milliseconds between two frames. */
	public static final int FRAME_MS = 16;

	private final AndroidGraphics graphics;
	private final GL10 gl10;

	/**
	 * Gives MediaPlayer the media information Robolectric needs; call before the activity is built. Every track lasts
	 * a day: Robolectric's player doubles its queued events each time a looping track comes round.
	 */
	public static void prepareAudio() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
	}

	/** Takes the libGDX application the activity has initialized and runs its surface's first change. */
	public Device() {
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20(gl20());
		gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
				(proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		frames(1);
	}

	/** A GL20 that draws nothing; names and status queries answer so that shaders and buffers "compile". */
	private static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			if (args != null && name.startsWith("glGet"))
				for (Object arg : args)
					if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), name.equals("glGetIntegerv") ? 16 : 1);
			Class<?> type = method.getReturnType();
			// Every created or generated name is 1, so all shaders, buffers and textures share one
			// name, unlike GL, which hands out distinct names.
			if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == String.class) return "";
			return null;
		});
	}

	/**
	 * Runs n frames: the clock moves on, the main looper runs what is due, then the GL thread draws; each frame lasts
	 * at least FRAME_MS of real time too, as on a phone, so that the game's loading threads keep pace.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(FRAME_MS);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			graphics.onDrawFrame(gl10);
			LockSupport.parkNanos(end - System.nanoTime());
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the screen at (x, y), screen coordinates with y down, and lifts the finger a frame later. */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(1);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + FRAME_MS, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	/** Drags a finger from (x1, y1) to (x2, y2), screen coordinates with y down, one move a frame, and lifts it. */
	public void drag(float x1, float y1, float x2, float y2, int moves) {
		View view = graphics.getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		frames(1);
		for (int i = 1; i <= moves; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves, 0));
			frames(1);
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		frames(1);
	}

	/** Presses and releases a key, then runs a frame. */
	public void key(int keyCode) {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	/** Presses Back. */
	public void back() {
		key(KeyEvent.KEYCODE_BACK);
	}

	/**
	 * Closes the activity as Android does once it finishes or is left: pause, stop, destroy. Meanwhile a second thread
	 * draws frames, as a phone's GL thread goes on drawing: libGDX's pause, and its destroy once the activity finishes,
	 * wait for the frame that runs the game's pause() and dispose(). Returns once those have run.
	 */
	public void close(ActivityController<?> activity) throws InterruptedException {
		final AtomicBoolean closed = new AtomicBoolean();
		Thread glThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!closed.get()) {
					graphics.onDrawFrame(gl10);
					LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(FRAME_MS));
				}
			}
		}, "GLThread");
		glThread.start();
		try {
			activity.pause().stop().destroy();
		} finally {
			closed.set(true);
			glThread.join();
		}
	}

	/** Runs frames until the condition holds or the given seconds of real time have passed; answers whether it holds. */
	public boolean until(java.util.function.BooleanSupplier condition, int seconds) {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) return false;
			frames(1);
		}
		return true;
	}
}
