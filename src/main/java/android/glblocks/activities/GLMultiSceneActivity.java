/*
 * Hosts several GLViewScene instances on one shared GLViewer, keeping one cached instance per
 * scene class in a map and routing key and touch input to the current scene. onCreate builds a
 * GLContextData with one material, font and sound library, stacks the viewer and a vertical
 * LinearLayout in a FrameLayout, and then calls the subclass's start. Scenes are created by
 * reflection, started with this activity and added to the viewer; applyScene makes a scene current
 * and caches it. While a fade is running, switching is true and key and touch input is rejected.
 */
package android.glblocks.activities;

import android.app.Activity;
import android.glblocks.components.GLViewer;
import android.glblocks.components.ViewFader;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLWorld;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.HashMap;

public abstract class GLMultiSceneActivity extends Activity
		implements KeyEvent.Callback
{
	LinearLayout layout;
	GLViewer viewer;
	Vector down;
	Vector pos;
	private GLWorld world;
	GLViewScene scene;
	private GLContextData data;
	
	private HashMap<Class<? extends GLViewScene>, GLViewScene> scenes;
	
	boolean switching;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		down = new Vector(0, 0);
		pos = new Vector(0, 0);
		
		// The context data is built before start runs, so start can rely on getContextData.
		data = new GLContextData(this);
		data.addMatLib(new GLMaterialLibrary(this));
		data.addFontLib(new GLFontLibrary(this));
		data.addSoundLib(new GLSoundLibrary(this));
		
		
		scenes = new HashMap<Class<? extends GLViewScene>, GLViewScene>();
		
		FrameLayout mainLayout = new FrameLayout(this);
		
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));
		
		this.setContentView(mainLayout);
		
		viewer = new GLViewer(this, false);
		viewer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		mainLayout.addView(viewer);
		
		layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		
		// The layout is added after the viewer, so the FrameLayout draws it on top, letting
		// widgets sit over the GL view.
		mainLayout.addView(layout);
		
		start();
	}
	
	
	protected abstract void start();
	
	
	public void destroyAll()
	{
		// Context libraries are destroyed first, then every cached scene; the map itself is not
		// cleared.
		data.destroyAll();
		Collection<GLViewScene> list = scenes.values();
		for (GLViewScene s : list)
			s.destroy();
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyAll();
	}
	
	
	public <T extends GLViewScene> T switchToScene(Class<T> s)
	{
		GLViewScene scene = null;
		// A cached scene is made current, reapplied to the viewer and resumed. An uncached class
		// only goes through createScene, which does not itself call applyScene or cache the scene,
		// and which returns null on failure.
		if (scenes.containsKey(s))
		{
			scene = scenes.get(s);
			applyScene(scene);
			scene.resume();
		}
		else
		{
			scene = createScene(s);
		}
		
		// The unchecked cast holds for cached entries because applyScene keys each scene by its
		// own runtime class.
		return (T) scene;
	}
	
	
	public <T extends GLViewScene> T startNewScene(Class<T> s)
	{
		// The old instance is destroyed but its map entry is not removed here; it stays until a
		// later put for that class replaces it.
		if (scenes.containsKey(s))
		{
			T scene = (T) scenes.get(s);
			scene.destroy();
		}
		
		return createScene(s);
	}
	
	
	
	public <T extends GLViewScene> void fadeToScene(float speed, final Class<T> s)
	{
		switching = true;
		// The viewer's fade calls the first event, which performs the switch, and later the
		// second, which clears switching; until then, keys and touches are refused.
		viewer.setAnim(speed, new ViewFader.ViewFaderEvent()
		{
			@Override
			public void execute(int fadingMode, float value)
			{
				switchToScene(s);
			}
		}, new ViewFader.ViewFaderEvent()
		{
			@Override
			public void execute(int fadingMode, float value)
			{
				switching = false;
			}
		});
	}
	
	
	public <T extends GLViewScene> void fadeToNewScene(float speed, final Class<T> s)
	{
		switching = true;
		// Same as fadeToScene, but the first event discards any cached instance and builds a fresh
		// one.
		viewer.setAnim(speed, new ViewFader.ViewFaderEvent()
		{
			@Override
			public void execute(int fadingMode, float value)
			{
				startNewScene(s);
			}
		}, new ViewFader.ViewFaderEvent()
		{
			@Override
			public void execute(int fadingMode, float value)
			{
				switching = false;
			}
		});
		
	}
	
	
	
	public void applyScene(GLViewScene s)
	{
		if (s != null)
		{
			// Caching under the runtime class lets a later switchToScene with that class find this
			// instance, and it replaces any earlier entry for the class.
			scenes.put(s.getClass(), s);
			scene = s;
			// The world is taken from the scene so that onTouchEvent can lock on it.
			world = scene.getWorld();
			scene.applyToViewer(viewer);
		}
	}
	
	
	private <T extends GLViewScene> T createScene(Class<T> s)
	{
		GLViewScene scene = null;
		try
		{
			// newInstance needs an accessible no-argument constructor. Any exception from it, from
			// start or from addBuild is logged and turns the result into null.
			scene = s.newInstance();
			scene.start(this);
			viewer.addBuild(scene);
		}
		catch (Exception e)
		{
			Log.e("ERROR", "ERROR", e);
			scene = null;
		}
		return (T) scene;
	}
	
	public <T extends GLViewScene> void initiateSceneOnly(Class<T> s)
	{
		// Builds and caches the scene hidden without making it current; a failed creation is
		// logged by createScene and caches nothing.
		T scene = createScene(s);
		if (scene == null) return;
		scene.setHidden(true);
		scenes.put(scene.getClass(), scene);
	}
	
	
	protected Vector curPos()
	{
		return pos;
	}
	
	protected Vector downPos()
	{
		return down;
	}
	
	
	public LinearLayout getLayout()
	{
		return layout;
	}
	
	
	public GLViewer getViewer()
	{
		return viewer;
	}
	
	public GLContextData getContextData()
	{
		return data;
	}
	
	
	protected void processTouchMove(float x, float y, int i)
	{}
	
	
	protected void processTouchDown(float x, float y, int i)
	{}
	
	
	protected void processTouchUp(float x, float y, int i)
	{}
	
	
	protected boolean processKeyDown(int keyCode)
	{
		return true;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Keys are refused outright while a fade is switching scenes.
		if (switching)
			return false;
		
		// With no current scene, the platform default handles the key.
		if (scene == null)
			return super.onKeyDown(keyCode, event);
		
		else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
			return scene.processKeyboardPress(event);
		
		// Enter keys go only to the scene's keyboard handler above. Other keys go to the activity
		// hook, then the scene, then the platform; all three are always called, and the key counts
		// as handled only if all three return true.
		boolean result = true;
		
		result = (processKeyDown(event.getKeyCode()) && result);
		
		result = (scene.processKeyDown(event.getKeyCode()) && result);

		result = (super.onKeyDown(keyCode, event) && result);
		
		return result;
	}
	
	
	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{
		// Touches are dropped while switching or before any scene is current, when world has no
		// scene to come from.
		if (switching || scene == null)
			return false;
		
		synchronized (world)
		{
			
			float x = e.getX();
			float y = e.getY();
			
			// Only a single pointer is tracked
			int pointerId = 0;
			
			// Each action updates the shared vectors, runs the activity hook, and then hands the
			// same vector objects to the scene before calling its handler. Only ACTION_DOWN
			// updates and passes the down position.
			switch (e.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
					down.setValues(x, y);
					pos.setValues(x, y);
					processTouchDown(x, y, pointerId);
					if (scene != null)
					{
						scene.setDownPos(down);
						scene.setCurPos(pos);
						scene.processTouchDown(x, y, pointerId);
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					pos.setValues(x, y);
					processTouchDown(x, y, pointerId);
					if (scene != null)
					{
						scene.setCurPos(pos);
						scene.processTouchDown(x, y, pointerId);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					pos.setValues(x, y);
					processTouchMove(x, y, pointerId);
					if (scene != null)
					{
						scene.setCurPos(pos);
						scene.processTouchMove(x, y, pointerId);
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					pos.setValues(x, y);
					processTouchUp(x, y, pointerId);
					if (scene != null)
					{
						scene.setCurPos(pos);
						scene.processTouchUp(x, y, pointerId);
					}
					break;
				case MotionEvent.ACTION_UP:
					pos.setValues(x, y);
					processTouchUp(x, y, pointerId);
					if (scene != null)
					{
						scene.setCurPos(pos);
						scene.processTouchUp(x, y, pointerId);
					}
					break;
			}

			// Every event that reaches this point is reported as consumed, including actions not
			// listed above.
			return true;
		}
	}
}
