/*
 * Draws one point of a set color and pixel size at the object's position. The buffer holds a
 * single vertex at the local origin and is built once; draw moves it into place with the object's
 * translation, then removes the translation.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Point
 */
public class GLPoint extends GLObject {

    protected GLColor color;
    protected float radius;
    protected FloatBuffer buffer;

    public GLPoint(GLObject owner, float x, float y) {
        super(owner, x, y);
        this.color = new GLColor();
        this.radius = 1;
        // One vertex at the origin; the position is applied by addTranslation in draw, so moving
        // the point never rebuilds this buffer.
        this.buffer = GLFuncs.generatePointBuffer(0, 0);
    }

    public void setColor(int color, float alpha) {
        this.color.setColor(color, alpha);
    }

    public void setColor(GLColor color) {
        // Keeps the given GLColor itself, so later edits through that reference or through the
        // other setters change both holders.
        this.color = color;
    }

    public void setAlpha(float alpha) {
        this.color.setAlpha(alpha);
    }

    public void setColor(float r, float g, float b, float a) {
        this.color.setColor(r, g, b, a);

    }

    public void setColor(float r, float g, float b) {
        this.color.setColor(r, g, b);
    }

    public void setColor(float value) {
        this.color.setColor(value, value, value);
    }

    public void setColor(int color) {
        this.color.setColor(color);
    }

    public void setSize(float value) {
        this.radius = value;
    }

    public float[] getGLColorData() {
        return this.color.getGLColorData();
    }

    public void addObjectColor(GL10 gl) {
        float[] col = getGLColorData();
        gl.glColor4f(col[0], col[1], col[2], col[3]);
    }

    public void removeObjectColor(GL10 gl) {
        gl.glColor4f(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void draw(GL10 gl) {
        addObjectColor(gl);
        addTranslation(gl);
        // radius is passed as the GL point size, which is measured in pixels.
        gl.glPointSize(radius);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
        gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        removeTranslation(gl);
    }
}
