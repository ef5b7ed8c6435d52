package android.glblocks.world.objects.screen;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;

/**
 * Item of a GLMenu. Its owner must be a GLMenu because alignment is computed from the menu's size.
 */
public class GLMenuItem extends GLScreenObject {

	public final static int ALIGN_NONE = -1;
	public final static int ALIGN_CENTER = 0;
	public final static int ALIGN_LEFT = 1;
	public final static int ALIGN_RIGHT = 2;
	public final static int ALIGN_TOP = 3;
	public final static int ALIGN_BOTTOM = 4;

	/**
	 * Button state
	 */
	protected int state;
	/**
	 * Value of the menu item
	 */
	protected int value;
	/**
	 * This item is the current selected
	 */
	protected boolean focus;
	/**
	 * Owner of this item
	 */
	protected GLMenu menu;
	/**
	 * Alignment of the menu item
	 */
	protected int align;

	/**
	 * If this item can be focus
	 */
	protected boolean selectable;

	/**
	 * Throws a checked Exception if owner is not a GLMenu. A caller whose argument is statically
	 * typed GLMenu gets the non-throwing constructor below.
	 */
	public GLMenuItem(GLObject owner,float x, float y) throws Exception  {
		super(owner,x,y);
		if (!GLMenu.class.isInstance(owner)) {
			throw new Exception("owner is not a GLMenu.");
		}
		focus = false;
		menu = (GLMenu)owner;
		align = ALIGN_NONE;
		selectable = true;
	}
	public GLMenuItem(GLMenu owner, float x, float y)  {
		super(owner,x,y);
		focus = false;
		menu = owner;
		align = ALIGN_NONE;
		selectable = true;
	}

	/**
	 * Is this menu clickable?.
	 * @return If the menu is clickable.
	 */
	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * Set if the menu item is clickable.
	 * @param selectable If the menu is clickable.
	 */
	public void setSelectable(boolean selectable) {
		// Changing selectability always drops focus.
		this.selectable = selectable;
		focus = false;
	}

	/**
	 * Update if the menu has the focus.
	 * @param x X point of the touch event.
	 * @param y Y point of the touch event.
	 * @return If the touch point is inside the menu item.
	 */
	public boolean select(float x, float y) {
		// A non-selectable item returns false and leaves focus as it is.
		boolean r = false;

		if (selectable) {
			r = isPosInside(x, y);

			// Focus only latches on here. A touch outside never clears it, so clearing is left to
			// removeFocus or setFocus(false).
			if (!focus) {
				focus = r;
			}
		}

		return r;
	}

	/**
	 * Align of the item
	 * @return The align value.
	 */
	public int getAlign() {
		return align;
	}

	/**
	 * Set the align of the menu item
	 * @param align One of the constants ALIGN.
	 */
	public void setAlign(int align) {
		// The position comes from the menu and item sizes at call time. For example, menu width
		// 400 and item width 100 give x = 150 for center. ALIGN_NONE stores the value and does not
		// move the item.
		this.align = align;
		switch (align) {
		case ALIGN_CENTER:
			setPos((menu.getWidth() - width)*0.5f, (menu.getHeight() - height)*0.5f);
			break;
		case ALIGN_LEFT:
			setPos(0, (menu.getHeight() - height)*0.5f);
			break;
		case ALIGN_RIGHT:
			setPos(menu.getWidth() - width, (menu.getHeight() - height)*0.5f);
			break;
		case ALIGN_TOP:
			setPos((menu.getWidth() - width)*0.5f, 0);
			break;
		case ALIGN_BOTTOM:
			setPos((menu.getWidth() - width)*0.5f, menu.getHeight() - height);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns if the item has the focus.
	 * @return If the item has the focus.
	 */
	public boolean isFocused() {
		return focus;
	}

	/**
	 * Set the focus to the menu.
	 * @param focus If the item has the focus.
	 */
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	/**
	 * Set the focus to the menu.
	 */
	public void setFocus() {
		focus = true;
	}

	/**
	 *Remove the focus of the menu.
	 */
	public void removeFocus() {
		focus = false;
	}

	/**
	 * Returns the state of the item.
	 * @return The state of the item.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Returns the value of the item.
	 * @return The value of the item.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Set the the value of the item.
	 * @param value The value of the item.
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
