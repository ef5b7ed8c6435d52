// Stand-in for the device's GPU, render thread and touch screen, for running the game and the
// engine under Robolectric, where nothing calls a GLSurfaceView.Renderer. It finds the activity's
// renderer (the engine's GLViewer), calls onSurfaceCreated and onSurfaceChanged once and then
// onDrawFrame frame after frame, on the main thread, letting the main looper run between frames.
// The GL10 it hands over gives out texture (and frame and render buffer) names and returns
// defaults for everything else: nothing is drawn. Touches and keys go through the activity.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public class Device {
	/** Wall-clock time of one frame: the engine measures time with System.currentTimeMillis. */
	public static final long FRAME_MS = 20;

	private final Activity activity;
	private final GL10 gl = gl();
	private GLSurfaceView.Renderer renderer;

	public Device(Activity activity) {
		this.activity = activity;
	}

	/** A GL10 (and GL11, GL11Ext, GL11ExtensionPack) that hands out names 1, 2, 3... */
	public static GL10 gl() {
		InvocationHandler handler = new InvocationHandler() {
			private int nextName = 1;

			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.startsWith("glGen") && args.length == 3 && args[1] instanceof int[]) {
					int[] names = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++)
						names[(Integer) args[2] + i] = nextName++;
					return null;
				}
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			}
		};
		return (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(),
				new Class<?>[] { GL11.class, GL11Ext.class, GL11ExtensionPack.class }, handler);
	}

	public Activity getActivity() {
		return activity;
	}

	/** Runs count frames, each FRAME_MS of wall-clock and main-looper time. */
	public void frames(int count) {
		if (renderer == null) {
			renderer = findRenderer(activity.getWindow().getDecorView());
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
		}
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		}
	}

	/** Runs frames for about the given wall-clock time. */
	public void run(long millis) {
		frames((int) (millis / FRAME_MS) + 1);
	}

	/** A finger down and up at a screen pixel. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		touch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger put down at one pixel and dragged to another. */
	public void drag(float x0, float y0, float x1, float y1) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
		touch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		touch(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private void touch(MotionEvent event) {
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static GLSurfaceView.Renderer findRenderer(View view) {
		if (view instanceof GLSurfaceView.Renderer) return (GLSurfaceView.Renderer) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GLSurfaceView.Renderer found = findRenderer(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
