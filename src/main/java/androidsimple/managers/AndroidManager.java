package androidsimple.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Static helpers for activities: window setup, messages, navigation and assets.
 */
public class AndroidManager {

	/**
	 * Must run before the activity sets its content view, since it requests a window feature.
	 */
	public static void setFullScreen(Activity activity, boolean value) {
		if (value) {
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * true keeps the activity in portrait; false lets it follow the device.
	 */
	public static void setFixedOrientation(Activity activity, boolean fixed) {
		activity.setRequestedOrientation(fixed ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public static void message(Context context, String text) {
		message(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * Shows the text as a toast. It is posted to the main thread, so any thread may call this.
	 */
	public static void message(final Context context, final String text, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}

	public static void goToActivity(Activity activity, Class<?> activityClass) {
		activity.startActivity(new Intent(activity, activityClass));
	}

	/**
	 * Returns null when the asset cannot be read.
	 */
	public static Drawable loadDrawableFromAssets(Context context, String fileName) {
		try {
			InputStream stream = context.getAssets().open(fileName);
			Drawable drawable = Drawable.createFromStream(stream, fileName);
			stream.close();
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	public static Typeface createFontFromFile(Context context, String fileName) {
		return Typeface.createFromAsset(context.getAssets(), fileName);
	}

	/**
	 * The values of the class's static int fields, such as the ids of an R.id class.
	 */
	public static int[] getAllResourceIDs(Class<?> rType) {
		Field[] fields = rType.getFields();
		int[] ids = new int[fields.length];
		try {
			for (int f = 0; f < fields.length; f++)
				ids[f] = fields[f].getInt(null);
		} catch (Exception e) {}
		return ids;
	}

}
