/*
 * Draws a quad that fills the visible area at the object's distance. Each draw asks the world for
 * the screen limits at dist, rebuilds the vertex buffer to their width and height and translates
 * to their x and y, so the drawn size comes from the screen limits rather than from width and
 * height.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.FloatRect;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite covering the screen limits
 */
public class GLScreenLimitsSprite extends GLMaterialedObject {

    protected float width;
    protected float height;
    protected FloatBuffer vertexBuffer;
    private float widthDiv2;
    private float heightDiv2;

    public GLScreenLimitsSprite(GLObject owner, float x, float y) {
        super(owner, x, y);
        setSizes(1, 1);

        // Material color components 1, 0, 0 with alpha 0.25.
        material.setColor(1, 0, 0, 0.25f);
    }

    public void addObjectDraw(GL10 gl) {
        FloatRect r = world.getScreenLimits(dist);
        // A new buffer is built on every draw, replacing whatever the size setters stored.
        vertexBuffer = GLFuncs.generateVertArrayBuffer(r.width, r.height);
        // Moves to the rectangle's x and y and 100 along z; draw clears this with glLoadIdentity
        // rather than reversing it.
        gl.glTranslatef(r.x, r.y, 100);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void draw(GL10 gl) {
        addObjectColor(gl);
        addObjectDraw(gl);
        gl.glLoadIdentity();
        // Reapplies the z offset of -100 after the reset.
        gl.glTranslatef(0, 0, -100);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
        this.widthDiv2 = 0.5f * width;
        this.vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
    }

    public void setHeight(float height) {
        this.height = height;
        this.heightDiv2 = 0.5f * height;
        this.vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
    }

    public void setSize(float value) {
        this.height = value;
        this.width = value;
        this.widthDiv2 = value * 0.5f;
        this.heightDiv2 = value * 0.5f;
        this.vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
    }

    public void setSizes(float width, float height) {
        this.height = height;
        this.width = width;
        this.widthDiv2 = width * 0.5f;
        this.heightDiv2 = height * 0.5f;
        this.vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
    }
}
