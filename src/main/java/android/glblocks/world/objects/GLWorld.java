package android.glblocks.world.objects;

import android.content.Context;
import android.glblocks.materials.GLColor;
import android.glblocks.types.FloatRect;
import android.glblocks.types.GLContextData;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GLWorld is the master of all objects. It holds the base object
 * of the object tree, manages the camera and many more details
 * of the rendering itself.
 */
public class GLWorld {
	private List<GLObject> allObjects;
	
	/**
	 * The Android activity context
	 */
	protected Context context;
	
	/**
	 * The GLContextData saves all the context data as materials that are used,
	 * shaders, fixed 2D objects and more.
	 */
	protected GLContextData values;
	
	private GLObject base;
	
	private Times times;
	
	protected boolean ready;
	
	protected boolean paused;
	
	protected GLColor color;
	
	protected Point screen;
	
	protected float ratio;
	
	/**
	 * The camera object
	 */
	protected GLCamera camera;
	
	/**
	 * Size in pixels, in whatever orientation the device has at the time of the call.
	 */
	private static Point getScreenDimensions(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
    	Point result = new Point(metrics.widthPixels, metrics.heightPixels);
    	
    	return result;
	}
	
	/**
	 * Main constructor. A GLWorld need the Android activity context.
	 * @param _context The Android activity context
	 */
	public GLWorld(Context _context) {
		context = _context;
		
		screen = getScreenDimensions(context);
		
		// ratio = width / height; 1920x1080 gives about 1.78. Views are 1 unit tall and ratio
		// units wide.
		ratio = ((float) screen.x) / screen.y;
		
		allObjects = new ArrayList<GLObject>();
		
		// The root object has no owner. It gets the world before the camera is created under it.
		base = new GLObject(null, 0,0);
		base.setWorld(this);
		
		camera = new GLCamera(base, 0, 0);
		
		values = new GLContextData(this);
		
		color = new GLColor();
		// addClearColor ignores this alpha and always clears opaque.
		color.setColor(0,0,0,1);
		
		times = new Times();
		
		ready = false;
	}
	
	/**
	 * Return the render time multiplier
	 * @return The value
	 */
	public float getTimeMultiplier() {
		return times.getMultiplier();
	}
	
	/**
	 * Set the render time multiplier
	 * @param multiplier The value
	 */		
	public void setTimeMultiplier(float multiplier) {
		times.setMultiplier(multiplier);
	}	
	
	public void addClearColor(GL10 gl) {
		gl.glClearColor(color.getColorR(), color.getColorG(), color.getColorB(), 1);	
	}
	
	/**
	 * Sets the GL background painting color of the World
	 * @param R Red 0-1
	 * @param G Green 0-1
	 * @param B Blue 0-1
	 */
	public void setBackColor(float R, float G, float B) {
		color.setColor(R,G,B, 1);
	}
	
	/**
	 * Returns the GL background painting color of the World
	 * @return The background color
	 */
	public GLColor getBackColor() {
		return color;
	}
	
	/**
	 * Gets the GLContextData of the GLWorld
	 * @return The GLContextData 
	 */
	public GLContextData getContextData() {
		return values;
	}
	
	/**
	 * Sets a new GLContextData in case we changed the data
	 * @param contextData The new GLContextData
	 */
	public void setContextData(GLContextData contextData) {
		this.values = contextData;
	}
	
	/**
	 * Refresh all the sizes to new ones
	 */
	public void refreshDimensions() {	
		screen = getScreenDimensions(context);
		// Only screen and ratio change. Buffers already built from the old ratio, such as a
		// background quad, keep it.
		ratio = ((float) screen.x) / screen.y;
	}
	
	/**
	 * Gets the camera object of this World
	 * @return The camera object
	 */
	public GLCamera getCamera() {
		return camera;
	}
	
	/**
	 * Sets a new camera object of this World
	 * @param camera The camera object
	 */
	public void setCamera(GLCamera camera) {
		this.camera = camera;
	}	
	
	/**
	 * Gets the Android Activity context
	 * @return The Activity context
	 */
	public Context getContext() {
		return context;
	}
	
	/**
	 * Gets the main object of the World, when all of them start
	 * @return The main object
	 */
	public GLObject getBaseObject() {
		return base;
	}
	
	/**
	 * Returns if the world is paused
	 * @return True if its paused, False if its in progress
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * Sets if the world is paused
	 * @param paused True if its paused, False if not
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	/**
	 * Main Pause
	 */
	public void pause() {
		paused = true;
	}
	
	/**
	 * Main Unpause
	 */
	public void unpause() {
		paused = false;
	}
	
    public int getScreenWidth() { 
    	return screen.x;
    }

    public int getScreenHeight() { 
    	return screen.y;
    }

    public float getScreenRatio() {
    	return ratio;
    }
	
	/**
	 * The view is zoom units tall and ratio*zoom wide, centred on the camera position times dist.
	 * With ratio 1.5, zoom 2, camera (1,0) and dist 0.5, X runs -1.0..2.0 and Y runs -1..1.
	 * Without a camera the projection is left unchanged.
	 */
	protected boolean setViewPosAndZoom2D(GL10 gl, float dist) {
        if (camera == null) return false;

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        float sx = ratio*0.5f*camera.zoom;
        float sy = 0.5f*camera.zoom;

        float _x = (camera.x * dist);
        float _y = (camera.y * dist);
        
        gl.glOrthof(-sx + _x, sx + _x, -sy + _y, sy + _y, 0, 1000);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        
        return true;
	}
	
	/**
	 * A fixed 1-unit-tall view that ignores camera position and zoom, used for screen objects.
	 */
	protected boolean setIgnoreViewPosAndZoom2D(GL10 gl) {
        if (camera == null) return false;

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        float sx = ratio*0.5f;
        float sy = 0.5f;
        
        gl.glOrthof(-sx, sx, -sy, sy, 0, 1000);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        
        return true;
	}
	
	/**
	 * Pixel Y grows downward, so it is negated. With ratio 2, zoom 1, a 200x100 screen and the
	 * camera at the origin, pixel (200,0) maps to (1, 0.5). Rotation comes after the camera
	 * offset, and no dist factor is applied.
	 */
	public Vector screenToWorld(float x, float y) {
        float sx = camera.zoom*ratio*0.5f;
        float sy = camera.zoom*0.5f;

        Vector temp = new Vector(0,0);
        temp.setX((((sx * 2.0f * x)/screen.x) - sx + camera.x));
        temp.setY(((-y * (sy * 2.0f))/screen.y) + sy + camera.y);
  
        temp.rotate(camera.a);
        
        return temp;
	}
	
	public FloatRect getScreenLimits(float dist) {
		// Only the position is scaled by dist. The size is ratio*zoom by zoom.
		return new FloatRect(camera.x * dist, camera.y * dist, getScreenRatio() * camera.zoom, camera.zoom);
	}
	
	/**
	 * Add an object to the world
	 * @param object The object to be added
	 */
	public void addObject(GLObject object) {
		allObjects.add(object);
	}
	
	/**
	 * Remove an object from the world
	 * @param object The object to be removed
	 */
	public void removeObject(GLObject object) {
		allObjects.remove(object);
	}
	
	/**
	 * Makes all the job of the world: progress all the objects
	 * and finally renders them
	 * @param gl GL10 class to be used
	 */
	public void progressAndDraw(GL10 gl) {
		synchronized (this) {
	        // end before start, so times measures the interval since the previous frame.
	        times.end();
	        times.start();			
			
	        // Moves objects into the 0..1000 depth range of the orthographic views.
	        gl.glTranslatef(0, 0, -100);
			base.progressAndDraw(times, gl);
			
			// setReady runs only once, after the first frame has progressed and drawn.
			if (!ready) base.setReady();
			ready = true;
		}
	}

	/**
	 * Builds the data of all the objects and of the GLContextData
	 * @param gl GL10 class to be used
	 */
	public void buildAllData(GL10 gl) {
		base.buildAllData(gl);
		// Objects are built before the context data.
		values.buildAll(gl);
	}
	
	/**
	 * Destroys all the World: the objects and the GLContextData
	 */
	public void destroy() {
		base.destroy();
		// The objects go first, then the context data. destroyWorldOnly keeps the context data.
		values.destroyAll();
	}
	
	/**
	 * Partially destroys the World. The GLContextData is kept
	 * but the objects are destroyed.
	 */
	public void destroyWorldOnly() {
		base.destroy();
	}
}
