/*
 * A sprite placed and sized in screen pixels and drawn on the projection matrix. Pixel values are
 * mapped to a space where x runs from -ratio/2 to ratio/2 and y from 0.5 at the top to -0.5 at the
 * bottom; screenX and screenY follow the absolute position and screenWidth and screenHeight follow
 * the size. Every position change, including absoluteValues, calls the superclass and then
 * recomputes, and every size setter rebuilds the vertex buffer from the screen-space size. The
 * world must be set when the constructor runs.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen Object<br>
 */
public class GLScreenObject extends GLSprite {

    protected float screenWidth;
    protected float screenHeight;
    protected float screenX;
    protected float screenY;

    public GLScreenObject(GLObject owner, float x, float y) {
        super(owner, x, y);
        // Example: screen width 800, ratio 1.6 and x 400 give 400/800*1.6 - 0.8 = 0, the
        // horizontal center; y 0 gives 0.5, the top edge.
        screenX = getAPos().x / world.getScreenWidth() * world.ratio - world.ratio * 0.5f;
        screenY = -getAPos().y / world.getScreenHeight() + 0.5f;
        screenObject = true;
        // Replaces the buffer from the setSizes(1, 1) call in GLSprite's constructor, which
        // dispatches to this class's override; until a size is set the quad spans 0.5*ratio by
        // 0.5.
        this.vertexBuffer = GLFuncs.generateVertArrayBuffer(0.5f * world.ratio, 0.5f);
    }

    @Override
    public boolean isPosInside(float x, float y) {
        Vector pos = getAbsPos();
        // Tests the absolute pixel position with the position as the top-left corner; points on an
        // edge are outside.
        if (x > pos.x && x < pos.x + width && y > pos.y && y < pos.y + height) {
            return true;
        }
        return false;
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        screenX = absPos.x / world.getScreenWidth() * world.ratio - world.ratio * 0.5f;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        screenY = -absPos.y / world.getScreenHeight() + 0.5f;
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
        recalculateScreenPositions();
    }

    @Override
    public void setPos(Vector v) {
        super.setPos(v);
        recalculateScreenPositions();
    }

    @Override
    public void move(float value) {
        super.move(value);
        recalculateScreenPositions();
    }

    @Override
    public void side(float value) {
        super.side(value);
        recalculateScreenPositions();
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
        // Only the width is scaled by ratio, matching the x mapping; the buffer is rebuilt with
        // the current screenHeight.
        screenWidth = width / world.getScreenWidth() * world.ratio;
        this.vertexBuffer = GLFuncs.generateScreenVertArrayBuffer(screenWidth, screenHeight);
    }

    @Override
    public void setHeight(float height) {
        this.height = height;
        screenHeight = height / world.getScreenHeight();
        this.vertexBuffer = GLFuncs.generateScreenVertArrayBuffer(screenWidth, screenHeight);
    }

    @Override
    public void setSize(float value) {
        this.height = value;
        this.width = value;
        recalculateScreenValues();
    }

    @Override
    public void setSizes(float width, float height) {
        this.height = height;
        this.width = width;
        recalculateScreenValues();
    }

    private void recalculateScreenValues() {
        screenWidth = width / world.getScreenWidth() * world.ratio;
        screenHeight = height / world.getScreenHeight();
        this.vertexBuffer = GLFuncs.generateScreenVertArrayBuffer(screenWidth, screenHeight);
    }

    private void recalculateScreenPositions() {
        screenX = absPos.x / world.getScreenWidth() * world.ratio - world.ratio * 0.5f;
        screenY = -absPos.y / world.getScreenHeight() + 0.5f;
    }

    @Override
    protected final void absoluteValues() {
        super.absoluteValues();
        recalculateScreenPositions();
    }

    @Override
    public void draw(GL10 gl) {
        addObjectColor(gl);
        addObjectTexture(gl, 0);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        addRotation(gl);
        // screenY is the object's top, so the quad is placed from screenY - screenHeight.
        gl.glTranslatef(screenX, screenY - screenHeight, z);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Reverses the translation exactly, since the projection matrix is not reset afterwards.
        gl.glTranslatef(-screenX, -screenY + screenHeight, -z);
        removeRotation(gl);
        removeObjectTexture(gl);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }
}
