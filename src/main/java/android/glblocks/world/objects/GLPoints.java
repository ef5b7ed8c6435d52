/*
 * Draws a list of points that share one color and size, placed relative to the object. Every
 * change to the list rebuilds the whole vertex buffer with GLFuncs.generatePointsBuffer, so draw
 * can pass the buffer straight to GL and take the vertex count from points.size(). Each edit costs
 * time in proportion to the number of points.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Points
 */
public class GLPoints extends GLObject {

    protected GLColor color;
    protected float radius;
    protected List<Vector> points;
    protected FloatBuffer buffer;

    public GLPoints(GLObject owner, float x, float y) {
        super(owner, x, y);
        this.color = new GLColor();
        this.radius = 1;
        this.points = new ArrayList<Vector>();
        // Built from the still empty list, so drawing before any point is added issues zero
        // vertices.
        this.buffer = GLFuncs.generatePointsBuffer(points);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public GLColor getColor() {
        return color;
    }

    public void addPoint(Vector point) {
        // Stores getCopy() of the argument rather than the caller's Vector.
        this.points.add(point.getCopy());
        this.buffer = GLFuncs.generatePointsBuffer(this.points);
    }

    public void addPoint(float x, float y) {
        this.points.add(new Vector(x, y));
        this.buffer = GLFuncs.generatePointsBuffer(this.points);
    }

    public void removePoint(int i) {
        // List.remove(int) shifts later points down one index; an out-of-range index throws before
        // the buffer is rebuilt.
        this.points.remove(i);
        this.buffer = GLFuncs.generatePointsBuffer(this.points);
    }

    public void clearPoints() {
        this.points.clear();
        this.buffer = GLFuncs.generatePointsBuffer(this.points);
    }

    public void changePoint(int i, float x, float y) {
        this.points.get(i).setValues(x, y);
        this.buffer = GLFuncs.generatePointsBuffer(this.points);
    }

    public Vector getPoint(int i) {
        // Hands out getCopy() of the stored point; use changePoint to move a point, since that
        // also rebuilds the buffer.
        return this.points.get(i).getCopy();
    }

    public void setColor(int color, float alpha) {
        this.color.setColor(color, alpha);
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
        gl.glPointSize(radius);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
        // The count matches the buffer because every list change is followed by a rebuild.
        gl.glDrawArrays(GL10.GL_POINTS, 0, this.points.size());
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        removeTranslation(gl);
    }

    @Override
    public void destroy() {
        super.destroy();
        clearPoints();
    }
}
