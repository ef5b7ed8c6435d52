package android.glblocks.world.objects.screen;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Screen-level menu. Items are kept in two places: every child goes to the parent's list, and the
 * GLMenuItem children are also kept in items, in the order they were added.
 */
public class GLMenu extends GLScreenObject {

	public final static int ALIGN_SCREEN_NONE = -1;
	public final static int ALIGN_SCREEN_CENTER = 0;
	public final static int ALIGN_SCREEN_LEFT = 1;
	public final static int ALIGN_SCREEN_RIGHT = 2;
	public final static int ALIGN_SCREEN_TOP = 3;
	public final static int ALIGN_SCREEN_BOTTOM = 4;

	/**
	 * Only GLMenuItem children, in insertion order. touchID returns the first hit in this order.
	 */
	private List<GLMenuItem> items = new LinkedList<GLMenuItem>();

	/**
	 * ALIGN_SCREEN_NONE leaves the position as given to the constructor.
	 */
	private int align = ALIGN_SCREEN_NONE;

	public GLMenu(GLObject owner, float x, float y)  {
		super(owner, x, y);
	}

	/**
	 * Reads the screen size once, at call time. A later screen resize is not followed.
	 */
	public void setSizeToScreen() {
		setSizes(world.getScreenWidth(), world.getScreenHeight());
	}

	public int getAlign() {
		return align;
	}

	/**
	 * Uses the current width, height and screen size. For example, screen 800 and width 200 give x
	 * = 300 for center. It runs only from setAlign, so a later resize needs setAlign to be called
	 * again.
	 */
	private void align() {
		switch (align) {
		case ALIGN_SCREEN_CENTER:
			setPos((world.getScreenWidth() - width)*0.5f, (world.getScreenHeight() - height)*0.5f);
			break;
		case ALIGN_SCREEN_LEFT:
			setPos(0, (world.getScreenHeight() - height)*0.5f);
			break;
		case ALIGN_SCREEN_RIGHT:
			setPos(world.getScreenWidth() - width, (world.getScreenHeight() - height)*0.5f);
			break;
		case ALIGN_SCREEN_TOP:
			setPos((world.getScreenWidth() - width)*0.5f, 0);
			break;
		case ALIGN_SCREEN_BOTTOM:
			setPos((world.getScreenWidth() - width)*0.5f, world.getScreenHeight() - height);
			break;
		default:
			break;
		}
	}

	public void setAlign(int align) {
		this.align = align;
		align();
	}

	@Override
	public void addObject(GLObject object) {
		super.addObject(object);

		if (GLMenuItem.class.isInstance(object)) {
			items.add((GLMenuItem)object);
		}
	}

	@Override
	public void removeObject(GLObject object) {
		// Drop the item from items before the parent removes the child, so both lists stay in
		// step.
		if (GLMenuItem.class.isInstance(object)) {
			items.remove(object);
		}
		super.removeObject(object);
	}

	@Override
	public void removeIndex(int object) {
		int i = items.indexOf(get(object));
		if (i != -1) {
			items.remove(i);
		}

		super.removeIndex(object);
	}

	/**
	 * Update focus.
	 * @param x X point of the touch event.
	 * @param y Y point of the touch event.
	 */
	public void touch(float x, float y) {
		// Every item is tested, not just the first hit, so each item's focus gets updated.
		for (GLMenuItem i : items) {
			i.select(x, y);
		}
	}

	/**
	 * Update focus and return the selected item value.
	 * @param x X point of the touch event.
	 * @param y Y point of the touch event.
	 * @return The value of the item that was selected.
	 */
	public int touchID(float x, float y) {
		// Stops at the first hit, so later items are not tested. A return of -1 is the same
		// whether nothing was hit or the hit item's value is -1.
		for (GLMenuItem i : items) {
			if (i.select(x, y)) {
				return i.value;
			}
		}
		return -1;
	}
}
