package android.glblocks.scenes;

import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A class that represents a scene with a menu of items, reporting the touched
 * item through {@link #selected(int)}. Has an automatic layout structure
 * 
 */
public abstract class GLMenuViewScene extends GLViewScene {

	/** The menu items */
	private List<GLMenuItem> items;

	/** Next item int id */
	private int nextItemID;

	/** The scene menu */
	private GLMenu menu;

	@Override
	public void create(GL10 gl) {
		items = new ArrayList<GLMenuItem>();
		nextItemID = 0;
		menu = new GLMenu(getWorld().getBaseObject(), 0.0f, 0.0f);
	}

	/**
	 * Order the selection list with a specific space between items
	 * 
	 * @param space
	 *            - the space between each item
	 */
	public void orderList(float space) {
		float width = this.getWorld().getScreenWidth(), height = this.getWorld()
				.getScreenHeight();
		float maxSpace = 0.0f;

		// Sums each item's height plus one gap, so n items give n heights and n gaps.
		for (GLMenuItem i : items) {
			maxSpace = i.getHeight() + maxSpace + space;
		}

		// Drops the gap after the last item and the last item's height. With heights 10, 10, 10
		// and space 5 this gives 45 - 5 - 10 = 30, then 15 after halving.
		maxSpace -= space;
		// Requires at least one item, since an empty list has no last element.
		maxSpace -= items.get(items.size() - 1).getHeight();
		maxSpace *= 0.5f;

		for (GLMenuItem i : items) {
			// Centres each item horizontally. The first item sits maxSpace above the screen's
			// vertical centre line.
			i.setPos((width - i.getWidth()) * 0.5f, (height - i.getHeight())
					* 0.5f - maxSpace);
			// Steps down by one item plus one gap. In the example above the offsets are 15, 0 and
			// -15, so the column is symmetric about the centre.
			maxSpace = maxSpace - i.getHeight() - space;
		}
	}

	/**
	 * {@link GLMenu}
	 * 
	 * @return The scene menu
	 */
	public GLMenu getMenu() {
		return menu;
	}

	/**
	 * Method called when a menu item is touched
	 * 
	 * @param menuItemID
	 *            - The item touched item id
	 */
	protected void selected(int menuItemID) {
	}

	@Override
	public void processTouchUp(float x, float y, int pointerId) {
		selected(menu.touchID(x, y));
	}

	/**
	 * Add a new menu item to the list
	 * 
	 * @param x
	 *            - The item's x initial position
	 * @param y
	 *            - The item's y initial position
	 * @return The menu item Created
	 */
	public GLMenuItem addNewMenuItem(float x, float y) {
		GLMenuItem item = new GLMenuItem(menu, x, y);
		// Ids start at 0 on each create() and follow the order in which items are added.
		item.setValue(nextItemID++);
		items.add(item);
		return item;
	}

	/**
	 * Add a new menu item of a given class to the list and to the menu
	 * 
	 * @param menuItemClass
	 *            - The class of the item to create
	 * @param x
	 *            - The item's x initial position
	 * @param y
	 *            - The item's y initial position
	 * @return The menu item Created
	 */
	public GLMenuItem addNewMenuItem(Class<? extends GLMenuItem> menuItemClass,
			float x, float y) {
		GLMenuItem item = null;

		try {
			// The class must declare a (GLMenu, float, float) constructor. Otherwise the exception
			// is printed and the item stays null.
			item = menuItemClass.getDeclaredConstructor(
					GLMenu.class, float.class, float.class).newInstance(menu,
					x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}

		item.setValue(nextItemID++);
		items.add(item);
		menu.addObject(item);
		return item;

	}

}
