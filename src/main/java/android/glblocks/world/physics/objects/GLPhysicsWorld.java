package android.glblocks.world.physics.objects;

import android.content.Context;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLWorld;

/**
 * World whose gravity is read by physics objects each frame. An object uses it only if the world's
 * class is exactly GLPhysicsWorld, so a subclass gives its objects no gravity.
 */
public class GLPhysicsWorld extends GLWorld {
	/**
	 * Gravity of the world. Is a constant value for all the world objects.
	 */
	protected Vector g;

	/**
	 * Acceleration of the world.
	 */
	protected Vector a;

	public GLPhysicsWorld(Context context) {
		super(context);
		g = Vector.clearVector();
		a = Vector.clearVector();
	}

	/**
	 * Set the world gravity.
	 * @param x New gravity x value.
	 * @param y New gravity y value.
	 */
	public void setG(float x, float y) {
		// Changed in place, so objects holding this world see the new value on their next frame.
		g.setValues(x, y);
	}

	/**
	 * Set the world general acceleration.
	 * @param x New acceleration x value.
	 * @param y New acceleration y value.
	 */
	public void setA(float x, float y) {
		a.setValues(x, y);
	}

	/**
	 * Set the world gravity to zero.
	 */
	public void clearG() {
		g.clear();
	}

	/**
	 * Set the world acceleration to zero.
	 */
	public void clearA() {
		a.clear();
	}

	/**
	 * Add values to the gravity.
	 * @param x Gravity x value to add.
	 * @param y Gravity y value to add.
	 */
	public void addG(float x, float y) {
		g.addValues(x, y);
	}

	/**
	 * Add values to the acceleration.
	 * @param x Acceleration x value to add.
	 * @param y Acceleration y value to add.
	 */
	public void addA(float x, float y) {
		a.addValues(x, y);
	}

	/**
	 * Get world gravity.
	 * @return The world gravity.
	 */
	public Vector getGravity() {
		// Returns the field itself. Changing the returned vector changes the world gravity.
		return g;
	}

	/**
	 * Get world acceleration
	 * @return The world acceleration.
	 */
	public Vector getAcc() {
		// Returns the field itself, so changes to it affect the world.
		return a;
	}

}
