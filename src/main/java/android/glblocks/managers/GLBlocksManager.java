/*
 * Static helpers that prepare an Activity window (full screen, orientation, soft keyboard) and
 * assemble a ready scene. Both scene builders create a world, three libraries, a camera placed at
 * the origin and a viewer. They load the materials from the given resource class, register the
 * libraries in the world's context data and return everything bundled in a SceneData.
 * prepareActivity first requests full screen, which also asks for portrait, and then applies the
 * chosen orientation.
 */
package android.glblocks.managers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.glblocks.components.GLViewer;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.types.SceneData;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.physics.objects.GLPhysicsWorld;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class GLBlocksManager {
	/**
	 * Orientation codes for prepareActivity. Only the first three are matched in
	 * setFixedOrientation, so codes 3 and 4 leave the portrait request from setFullScreen in
	 * place.
	 */
	public static final int ORIENTATION_DEFAULT = 0;
	public static final int ORIENTATION_FIXED_VERTICAL = 1;
	public static final int ORIENTATION_FIXED_HORIZONTAL = 2;
	public static final int ORIENTATION_NONFIXED_VERTICAL = 3;
	public static final int ORIENTATION_NONFIXED_HORIZONTAL = 4;
	
	/**
	 * Window features must be requested before the activity sets its content view, so this has to
	 * run early in the activity's setup.
	 */
	private static void setFullScreen(Activity activity, boolean value) {
		// setFixedOrientation runs after this in prepareActivity and can replace this request.
		activity.setRequestedOrientation(1);// portrait
		
		if (value) {
	    	activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	activity.getWindow().setFlags(
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else{
	    	activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    	activity.getWindow().setFlags(
	    			WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
	    			WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}
	
	private static void setFixedOrientation(Activity activity, int orientation) {
		switch (orientation) {
			case ORIENTATION_DEFAULT:// default/unfixed
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
			case ORIENTATION_FIXED_VERTICAL:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case ORIENTATION_FIXED_HORIZONTAL:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
	}
	
	/**
	 * Uses toggleSoftInput, so the result depends on the keyboard's current state rather than
	 * always being a show.
	 */
	public static void showKeyboard(Activity activity) {
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
			.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * Uses the decor view's window token, so no particular focused view is needed.
	 */
	public static void hideKeyboard(Activity activity) {
		((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
	
	/**
	 * Materials are loaded here from the fields of rType; the font and sound libraries are
	 * registered empty.
	 */
	public static SceneData startNewSimpleScene(Activity activity, Class<?> rType)
	{
		GLWorld world = new GLWorld(activity);
		GLMaterialLibrary lib = new GLMaterialLibrary(activity);
		GLFontLibrary fontLib = new GLFontLibrary(activity);
		GLSoundLibrary soundLib = new GLSoundLibrary(activity);
		GLCamera camera = world.getCamera();
		camera.setPos(0f, 0f);
		lib.loadAllMaterialsFromRes(activity, rType);
		world.getContextData().addMatLib(lib);
		world.getContextData().addFontLib(fontLib);
		world.getContextData().addSoundLib(soundLib);
		GLViewer viewer = new GLViewer(activity, world);
		return new SceneData(world, lib, fontLib, soundLib, viewer, camera);
	}
	
	/**
	 * Same steps as startNewSimpleScene, except that the world is a GLPhysicsWorld.
	 */
	public static SceneData startNewPhysicsScene(Activity activity, Class<?> rType)
	{
		GLWorld world = new GLPhysicsWorld(activity);
		GLMaterialLibrary lib = new GLMaterialLibrary(activity);
		GLFontLibrary fontLib = new GLFontLibrary(activity);
		GLSoundLibrary soundLib = new GLSoundLibrary(activity);
		GLCamera camera = world.getCamera();
		camera.setPos(0f, 0f);
		lib.loadAllMaterialsFromRes(activity, rType);
		world.getContextData().addMatLib(lib);
		world.getContextData().addFontLib(fontLib);
		world.getContextData().addSoundLib(soundLib);
		GLViewer viewer = new GLViewer(activity, world);
		return new SceneData(world, lib, fontLib, soundLib, viewer, camera);
	}
	
	/**
	 * Call this before the content view is set, because setFullScreen requests window features.
	 */
	public static void prepareActivity(Activity activity, int orientation) {
		setFullScreen(activity, true);
		setFixedOrientation(activity, orientation);
	}
}
