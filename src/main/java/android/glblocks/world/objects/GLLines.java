/*
 * Draws a connected polyline through points given relative to the object, as one GL line strip.
 * Each change to the list through these methods rebuilds the whole vertex buffer from all points.
 * Points are copied on add and on get, so callers change stored points only through changePoint.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLLines extends GLObject{
	protected GLColor color = new GLColor();
	protected float width = 1f;
	protected List<Vector> points = new ArrayList<Vector>();
	/**
	 * Declared after points because the initial, empty buffer is built from that list.
	 */
	protected FloatBuffer buffer = GLFuncs.generatePointsBuffer(points);
	
	public GLLines(GLObject owner, float x, float y) {
		super(owner, x, y);
	}

	public float getWidth(){
		return width;
	}
	
	public void setWidth(float width){
		this.width = width;
	}
	
	public GLColor getColor(){
		return color;
	}
	
	
	
	public void addPoint(Vector point){
		points.add(point.getCopy());
		buffer = GLFuncs.generatePointsBuffer(points);
	}
	public void addPoint(float x, float y){
		points.add(new Vector(x, y));
		buffer = GLFuncs.generatePointsBuffer(points);
	}
	public void removePoint(int i){
		points.remove(i);
		buffer = GLFuncs.generatePointsBuffer(points);
	}
	public void clearPoints(){
		points.clear();
		buffer = GLFuncs.generatePointsBuffer(points);
	}
	public void changePoint(int i, float x, float y){
		// Edits the stored vector in place, then rebuilds the buffer; an index outside the list
		// throws before the rebuild.
		points.get(i).setValues(x, y);
		buffer = GLFuncs.generatePointsBuffer(points);
	}
	public Vector getPoint(int i){
		return points.get(i).getCopy();
	}
	

	public void setColor(int color, float alpha){
		this.color.setColor(color, alpha);
	}
	public void setColor(int color) {
		this.color.setColor(color);
	}
	
	public void setSize(float value){
		width = value;
	}

	/** get the current color data */
	public float[] getGLColorData() {
		return color.getGLColorData();
	}

	/** add colordata to GL Element */
	public void addObjectColor(GL10 gl) {
		float[] col = getGLColorData();
		gl.glColor4f(col[0], col[1], col[2], col[3]);
	}

	/** remove colordata from GL Element */
	public void removeObjectColor(GL10 gl) {
		gl.glColor4f(0, 0, 0, 0);
	}

	@Override
	public void draw(GL10 gl){
		addObjectColor(gl);
		addTranslation(gl);

		gl.glLineWidth(width);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
		// One vertex per point; with fewer than two points the strip draws nothing visible.
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, points.size());
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		removeTranslation(gl);
	}
	
	@Override
	public void destroy(){
		super.destroy();
		// Runs after super.destroy, so the list and buffer are emptied once this object and its
		// children are marked destroyed.
		clearPoints();
	}
}
