/*
 * Base activity that holds one world with its camera, viewer and material, font and sound
 * libraries, and turns raw touch events into three overridable hooks. Subclasses fill these fields
 * before touches matter; until world is set, onTouchEvent returns false and no hook runs. The down
 * and pos vectors are created once and updated in place under the world's lock before each hook
 * runs, so curPos and downPos hand out the live objects rather than snapshots.
 */
package android.glblocks.activities;

import android.app.Activity;
import android.glblocks.components.GLViewer;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.managers.GLBlocksManager;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLWorld;
import android.os.Bundle;
import android.view.MotionEvent;

class GLBaseActivity extends Activity
{
	
	GLMaterialLibrary lib;
	GLFontLibrary fontLib;
	GLSoundLibrary soundLib;
	
	GLViewer viewer;
	GLWorld world;
	GLCamera camera;
	
	Vector down;
	Vector pos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Passes a default orientation of 0 to the two-argument overload, which is the one
		// subclasses override.
		this.onCreate(savedInstanceState, 0);
	}
	
	
	protected void onCreate(Bundle savedInstanceState, int orientation)
	{
		super.onCreate(savedInstanceState);
		// The requested orientation goes to the manager right after the platform's onCreate.
		GLBlocksManager.prepareActivity(this, orientation);
		
		down = new Vector(0, 0);
		pos = new Vector(0, 0);
	}
	
	protected Vector curPos()
	{
		return pos;
	}
	
	protected Vector downPos()
	{
		return down;
	}
	
	public GLViewer getViewer()
	{
		return viewer;
	}
	
	public GLWorld getWorld()
	{
		return world;
	}
	
	public GLCamera getCamera()
	{
		return camera;
	}
	
	public GLMaterialLibrary getLib()
	{
		return lib;
	}
	
	public GLFontLibrary getFontLib()
	{
		return fontLib;
	}
	
	public GLSoundLibrary getSoundLib()
	{
		return soundLib;
	}
	
	
	protected void processTouchMove(float x, float y, int pointer)
	{}
	
	
	protected void processTouchDown(float x, float y, int pointer)
	{}
	
	
	protected void processTouchUp(float x, float y, int pointer)
	{}
	
	
	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{
		if (world == null)
			return false;
		
		// Locking on the world keeps the vector updates and hook calls from interleaving with any
		// other code that synchronizes on the same world object.
		synchronized (world)
		{
			
			float x = e.getX();
			float y = e.getY();
			
			// Only a single pointer is tracked
			int pointerId = 0;
			
			// Masking strips the pointer index bits, so secondary pointer down and up events match
			// their base actions; every case still passes pointer 0 and the coordinates from getX
			// and getY.
			switch (e.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
					// Only the first finger's down resets the down position; secondary downs move
					// pos alone.
					down.setValues(x, y);
					pos.setValues(x, y);
					processTouchDown(x, y, pointerId);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					pos.setValues(x, y);
					processTouchDown(x, y, pointerId);
					break;
				case MotionEvent.ACTION_MOVE:
					pos.setValues(x, y);
					processTouchMove(x, y, pointerId);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					pos.setValues(x, y);
					processTouchUp(x, y, pointerId);
					break;
				case MotionEvent.ACTION_UP:
					pos.setValues(x, y);
					processTouchUp(x, y, pointerId);
					break;
			}

			// Every event that reaches this point is reported as consumed, including actions not
			// listed above, such as cancel.
			return true;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The world is torn down before the platform's own onDestroy runs.
		if (world != null)
			world.destroy();
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
