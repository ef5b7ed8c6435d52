/*
 * Menu screen built on the base activity. One of two startGLScene overloads attaches a world and
 * creates the GLMenu on the world's base object. Items are then added and numbered in order from
 * 0, and orderList can lay them out as a centred column. A touch down asks the menu for the item
 * id under the point and passes it to selected, which subclasses override. startGLScene must run
 * before addNewMenuItem or any touch handling, because both use menu.
 */
package android.glblocks.activities;

import android.glblocks.managers.GLBlocksManager;
import android.glblocks.types.SceneData;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class GLMenuActivity extends GLBaseActivity
{
	private List<GLMenuItem> items;
	private GLMenu menu;
	private int nextItemID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, int orientation)
	{
		super.onCreate(savedInstanceState, orientation);
		items = new ArrayList<GLMenuItem>();
		nextItemID = 0;
	}
	
	
	// Stacks the items in a column centred on the screen
	public void orderList(float space)
	{
		float w = world.getScreenWidth();
		float h = world.getScreenHeight();
		
		float y = 0;
		
		for (GLMenuItem i : items)
			y = i.getHeight() + y + space;
		
		// Worked example: heights 10, 20 and 30 with space 5 sum to 75. Removing the trailing
		// space and the last height leaves 40, the span from the first item's offset to the
		// last's, and halving gives y = 20. An empty list makes items.get(-1) throw, so at least
		// one item must exist.
		y = y - space - items.get(items.size() - 1).getHeight();
		
		y *= 0.5f;
		
		for (GLMenuItem i : items)
		{
			// Each item is centred horizontally, and its vertical centre is shifted by -y.
			// Continuing the example, y steps 20, 5, -20, so the offsets from centre are -20, -5
			// and +20.
			i.setPos((w - i.getWidth()) * 0.5f, (h - i.getHeight()) * 0.5f - y);
			y = y - i.getHeight() - space;
		}
	}
	
	public GLMenu getMenu()
	{
		return menu;
	}
	
	public void startGLScene(GLWorld world)
	{
		this.world = world;
		this.camera = world.getCamera();
		// The menu always uses the first material, font and sound library of the world's context.
		this.lib = world.getContextData().getMatLib(0);
		this.fontLib = world.getContextData().getFontLib(0);
		this.soundLib = world.getContextData().getSoundLib(0);
		
		menu = new GLMenu(world.getBaseObject(), 0, 0);
	}
	
	
	public void startGLScene(Class<?> dClass)
	{
		// Unlike the world-only overload, this one also takes the viewer from the scene data.
		SceneData sData = GLBlocksManager.startNewPhysicsScene(this, dClass);
		world = sData.world;
		camera = sData.camera;
		lib = sData.lib;
		fontLib = sData.fontLib;
		soundLib = sData.soundLib;
		viewer = sData.viewer;
		
		menu = new GLMenu(world.getBaseObject(), 0, 0);
	}
	
	
	protected void selected(int id)
	{}
	
	
	@Override
	protected void processTouchDown(float x, float y, int i)
	{
		// selected receives whatever id touchID reports for the point.
		selected(menu.touchID(x, y));
	}
	
	
	public GLMenuItem addNewMenuItem(float x, float y)
	{
		// The item's constructor adds it to the menu, in both overloads.
		GLMenuItem item = new GLMenuItem(menu, x, y);
		// Both overloads share one counter, so ids follow the order of insertion into items.
		item.setValue(nextItemID++);
		items.add(item);
		return item;
	}
	
	
	public GLMenuItem addNewMenuItem(Class<? extends GLMenuItem> menuItemClass, float x, float y)
	{
		GLMenuItem item = null;
		try
		{
			// The class must declare a (GLMenu, float, float) constructor; the boxed floats are
			// unboxed when newInstance calls it.
			Constructor<?> constructor = menuItemClass.getDeclaredConstructor(new Class[] { GLMenu.class, float.class, float.class });
			
			item = (GLMenuItem) constructor.newInstance(new Object[] { menu, x, y });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		item.setValue(nextItemID++);
		items.add(item);
		return item;
	}
	
}
