/*
 * Draws a string in screen pixel coordinates, one textured glyph quad per character, on the
 * projection matrix. Position and size use the same pixel-to-screen mapping as GLScreenObject,
 * recomputed by every setter and by absoluteValues. Each glyph cell is half of screenWidth wide
 * and screenHeight tall; a newline returns to the line start and moves down one cell, and centered
 * shifts the whole text left by half its total run. Nothing is drawn while font is null.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLMaterial;
import android.glblocks.types.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text drawn in screen coordinates
 */
public class GLScreenText extends GLText {

    protected float screenWidth;

    protected float screenHeight;

    protected float screenX;
    protected float screenY;

    public GLScreenText(GLObject owner, float x, float y) {
        super(owner, x, y);
        screenX = absPos.x / world.getScreenWidth() * world.ratio - world.ratio * 0.5f;
        screenY = -absPos.y / world.getScreenHeight() + 0.5f;
        screenObject = true;
        // Half-size quad in screen space until a size setter builds one from screenWidth and
        // screenHeight.
        this.vertexBuffer = GLFuncs.generateVertArrayBuffer(0.5f * world.ratio, 0.5f);
    }

    public boolean isPosInside(float x, float y) {
        Vector pos = getAbsPos();
        // Tests against width and height in pixels, not the laid-out extent of the text.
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
        screenWidth = width / world.getScreenWidth() * world.ratio;
        screenHeight = height / world.getScreenHeight();
        this.vertexBuffer = GLFuncs.generateScreenVertArrayBuffer(screenWidth, screenHeight);
    }

    @Override
    public void setSizes(float width, float height) {
        this.height = height;
        this.width = width;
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
        // Without a font the method changes no GL state.
        if (font != null) {
            addObjectColor(gl);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            addRotation(gl);
            gl.glTranslatef(screenX, screenY - screenHeight, z);

            if (text != null) {
                // Example: width 40 on an 800-pixel screen with ratio 1.6 gives screenWidth 0.08,
                // so each glyph advances w = 0.04.
                float w = screenWidth * 0.5f;
                float h = screenHeight;
                float w2 = 0;
                int size = text.length();
                // For "abc", totalWidth = -3 * 0.04 * 0.5 = -0.06, half the 0.12 run. size counts
                // every character including newlines, so multi-line text is offset by its total
                // character count.
                float totalWidth = -size * w * 0.5f;
                if (centered) {
                    gl.glTranslatef(totalWidth, 0, 0);
                }
                for (int i = 0; i != size; i++) {
                    char c = text.charAt(i);
                    if (c != '\n') {
                        // Blend modes are set again for every glyph before its texture is bound.
                        GLMaterial.setBlendModes(gl, blendMode);
                        // Glyph index is offset by 32, so space maps to 0. Characters below space
                        // other than newline, such as a tab, are drawn as a space.
                        addObjectFontTexture(gl, Math.max(c - 32, 0));
                        addObjectDraw(gl);
                        gl.glTranslatef(w, 0, 0);
                        // w2 holds the advance of the current line so a newline can return to its
                        // start.
                        w2 += w;
                        removeObjectFontTexture(gl);
                    } else {
                        // Moves back to the line start, which keeps the centering shift, and down
                        // by one cell height.
                        gl.glTranslatef(-w2, -h, 0);
                        w2 = 0;
                    }
                }
                if (centered) {
                    // Undoes the centering shift.
                    gl.glTranslatef(-totalWidth, 0, 0);
                }

            }
            gl.glTranslatef(-screenX, -screenY + screenHeight, -z);
            removeRotation(gl);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            // Resets the model-view matrix and reapplies the z offset of -100.
            gl.glLoadIdentity();
            gl.glTranslatef(0, 0, -100);
        }
    }
}
