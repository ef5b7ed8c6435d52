package android.glblocks.scenes;

import android.content.Context;
import android.glblocks.activities.GLMultiSceneActivity;
import android.glblocks.components.GLViewer;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Vector;
import android.glblocks.world.physics.objects.GLPhysicsWorld;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * This abstract class represents 3D world (graphic and physics)
 */
public abstract class GLViewScene {

	/** The physics world */
	private GLPhysicsWorld world;

	/** The activity that is managing the scene */
	private GLMultiSceneActivity activity;

	/** The activity context data */
	private GLContextData contextData;

	/** Scene hidden flag */
	private boolean hidden;

	/** Scene loaded flag */
	private boolean loaded;

	/** Scene touch down position (for temporal use). */
	Vector down;

	/** Scene touch moving position (for temporal use). */
	Vector pos;

	/** Start a window instance */
	public final void start(Context context, GLContextData contextData) {
		// Each start builds a new world, so objects from an earlier start are not kept.
		world = new GLPhysicsWorld(context);
		world.setContextData(contextData);
		this.contextData = contextData;
		// pos and down are allocated once per start. The setters write into these instances, so
		// the references returned by curPos() and downPos() stay the same objects.
		this.pos = Vector.clearVector();
		this.down = Vector.clearVector();
		// Cleared so that build() runs buildAllData again after a restart.
		loaded = false;
	}

	/** Start a window instance */
	public final void start(GLMultiSceneActivity activity) {
		// Only this overload sets the activity. build() on a scene that is not hidden calls
		// activity.applyScene, so it needs this start.
		this.activity = activity;
		// The activity doubles as the Context for the new world.
		start(activity, activity.getContextData());
	}

	/**
	 * Asks if the scene is hidden on the screen
	 * 
	 * @return - <code>true</code> if the scene is hidden
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Sets if the scene is hidden on the screen
	 * 
	 * @param hidden
	 *            - <code>true</code> if the scene is hidden
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Asks if the scene is loaded
	 * 
	 * @return - <code>true</code> if scene is loaded
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/** @return The app contextData that manages the scene */
	public final GLContextData getContextData() {
		return contextData;
	}

	/** @return The scene physics world */
	public final GLPhysicsWorld getWorld() {
		return world;
	}

	/**
	 * Apply the scene to a certain viewer
	 * 
	 * @param viewer
	 *            - The viewer to apply
	 */
	public final void applyToViewer(GLViewer viewer) {
		viewer.setWorld(world);
	}

	/** @return The touch down position */
	public final Vector downPos() {
		return down;
	}

	/**
	 * Sets the touch down position
	 * 
	 * @param down
	 *            - The new down position
	 */
	public final void setDownPos(Vector down) {
		// Writes into the existing down vector instead of replacing the field.
		this.down.set(down);
	}

	/** @return The current scene touch position */
	public final Vector curPos() {
		return pos;
	}

	/**
	 * Sets the touch current position
	 * 
	 * @param pos
	 *            - The new current position
	 */
	public final void setCurPos(Vector pos) {
		this.pos.set(pos);
	}

	/**
	 * @return The activity that manages the scene
	 */
	public final GLMultiSceneActivity getActivity() {
		return activity;
	}

	/** Method called when the scene is resumed */
	public void resume() {
	}

	/** Destroys the world and stops the sounds of the first sound library */
	public final void destroy() {
		// Needs start() to have run first, because world is only assigned there.
		world.destroyWorldOnly();
		// Only the sound library at index 0 is stopped.
		world.getContextData().getSoundLib(0).stopAll();
	}

	/**
	 * Creates a new prepared window Scene
	 * 
	 * @param gl
	 *            - OpenGL render context
	 */
	public abstract void create(GL10 gl);

	/**
	 * Build the custom scene objects
	 * 
	 * @param gl
	 *            - The OpenGL rendering context
	 */
	public final void build(GL10 gl) {
		// Only the first build after start does any work. Later calls do nothing until start
		// resets loaded.
		if (!loaded) {
			world.buildAllData(gl);
			loaded = true;

			// Hidden scenes are still built but are not applied to the activity.
			if (!hidden)
				activity.applyScene(this);
		}
	}

	/**
	 * Method called when a touch is moving
	 * 
	 * @param x
	 *            - the current touched x position
	 * @param y
	 *            - the current touched y position
	 * @param pointerId
	 *            - The current id of the pointer
	 */
	public void processTouchMove(float x, float y, int pointerId) {
	}

	/**
	 * Method called when a initialize a touch
	 * 
	 * @param x
	 *            - the initial touched position
	 * @param y
	 *            - the initial touched position
	 * @param pointerId
	 *            - The current id of the pointer
	 */
	public void processTouchDown(float x, float y, int pointerId) {
	}

	/**
	 * Method called when finishes a touch
	 * 
	 * @param x
	 *            - the current touched x position
	 * @param y
	 *            - the current touched y position
	 * @param pointerId
	 *            - The current id of the pointer
	 */
	public void processTouchUp(float x, float y, int pointerId) {
	}

	/**
	 * Method called when a key is pressed
	 * 
	 * @param keyCode
	 *            - The id of the key touched
	 * @return <code>true</code> by default
	 */
	public boolean processKeyDown(int keyCode) {
		// Reports the key as handled unless a subclass overrides this.
		return true;
	}

	/**
	 * Method called when a key is touched
	 * 
	 * @param event
	 *            - The key event
	 * @return <code>true</code> by default
	 */
	public boolean processKeyboardPress(KeyEvent event) {
		return true;
	}

}
