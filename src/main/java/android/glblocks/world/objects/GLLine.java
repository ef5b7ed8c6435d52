/*
 * Draws one straight line from the object's position to the point to, in a set color and width.
 * The vertex buffer holds the origin and to minus pos, and draw first translates to absPos, so the
 * line is drawn relative to the object.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLLine extends GLObject{
	private GLColor color = new GLColor();
	private float width = 1f;
	private Vector to;
	private FloatBuffer buffer;
	
	public GLLine(GLObject owner, float x, float y) {
		super(owner, x, y);
		to = new Vector(x+10, y);
		// Default end point is 10 units to the right; e.g. at pos (5, 2), to is (15, 2) and the
		// buffer holds (0, 0) and (10, 0).
		buffer = GLFuncs.generate2PointsBuffer(Vector.clearVector(), Vector.vectorSub(to, getPos()));		
	}

	public Vector getTo(){
		return to;
	}

	public void setTo(Vector to){
		// The offset uses pos at this moment; the buffer is only rebuilt here, so moving the
		// object later shifts both ends.
		this.to = to;
		buffer = GLFuncs.generate2PointsBuffer(Vector.clearVector(), Vector.vectorSub(to, getPos()));
	}

	public void setTo(float x, float y){
		setTo(new Vector(x, y));
	}

	public void setColor(int color, float alpha){
		this.color.setColor(color, alpha);
	}
	
	public void setColor(GLColor color){
		this.color = color;
	}
	
	public void setAlpha(float alpha) {
		color.setAlpha(alpha);
	}
	public void setColor(float r, float g, float b, float a) {
		color.setColor(r, g, b, a);
	}
	public void setColor(float r, float g, float b) {
		color.setColor(r, g, b);
	}
	public void setColor(float val) {
		color.setColor(val, val, val);
	}
	public void setColor(int color) {
		this.color.setColor(color);
	}
	
	public void setWidth(float value){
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
		// Only translation is applied, so the object's angle does not turn the line;
		// removeTranslation below restores the matrix for the next object.
		addTranslation(gl);

		gl.glLineWidth(width);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		removeTranslation(gl);
	}
}
