/*
 * A colored, textured rectangle that can step through frames over time. Size setters keep width,
 * height, their halves and the vertex buffer in step, and the halves drive the center-based tests
 * isInside and checkInside. newProgress advances the frame by frameRate times the elapsed progress
 * according to playMode. draw applies color, translation, texture and rotation, then draws the
 * quad.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.types.FloatRect;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite
 */
public class GLSprite extends GLMaterialedObject {

    public static final int PLAY_MODE_NONE = 0;
    public static final int PLAY_MODE_NORMAL = 1;
    public static final int PLAY_MODE_REPEAT = 2;
    public static final int PLAY_MODE_REPEAT_BACK = 3;
    public static final int PLAY_MODE_DESTROY = 4;
    protected float width;
    protected float height;
    protected FloatBuffer vertexBuffer;
    /**
     * Half sizes, used by isInside and checkInside, which treat the position as the center.
     */
    private float widthDiv2;
    private float heightDiv2;
    protected int playMode;
    protected float frameRate;

    public GLSprite(GLObject owner, float x, float y) {
        super(owner, x, y);
        setSizes(1, 1);
        this.playMode = PLAY_MODE_NONE;
        // Frames advanced per unit of times.progressed().
        this.frameRate = 0.1f;
    }

    public boolean isPosInside(float x, float y) {
        // Treats getPos() as the corner with the smallest x and y, unlike isInside, which treats
        // it as the center; edges are outside.
        Vector pos = getPos();
        if (x > pos.x && x < pos.x + width && y > pos.y && y < pos.y + height) {
            return true;
        }
        return false;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public void newProgress(GL10 gl, Times times) {
        super.newProgress(gl, times);
        // Example: frameRate 0.1 and progressed() 16 give next = 1.6 frames.
        float next = frameRate * times.progressed();
        switch (playMode) {
            case PLAY_MODE_NORMAL:
                // With frame 8.5 and lastFrame 9, 8.5 + 1.6 exceeds 9, so the frame is clamped to
                // 9 and playback stops.
                if (frame + next <= lastFrame) {
                    incFrame(next);
                } else {
                    setFrame(lastFrame);
                    playMode = PLAY_MODE_NONE;
                }
                break;
            case PLAY_MODE_REPEAT:
                incFrame(next);
                break;
            case PLAY_MODE_REPEAT_BACK:
                // The sign of frameRate gives the direction; with frameRate 0 nothing moves.
                if (frameRate > 0) {
                    if (frame + next < lastFrame) {
                        incFrame(next);
                    } else {
                        // Flipping the sign makes next negative from the following call, which
                        // routes playback into the branch below.
                        frameRate = -frameRate;
                        setFrame(-next);
                    }
                } else if (frameRate < 0) {
                    if (frame + next > 0) {
                        // next is negative here; decFrame takes the step as a positive amount.
                        decFrame(-next);
                    } else {
                        // With frame 0.5 and next -1.6 the sum is -1.1, so the direction flips
                        // forward and the frame is set to 0.
                        frameRate = -frameRate;
                        setFrame(0.0f);
                    }
                }
                break;
            case PLAY_MODE_DESTROY:
                // Plays once like normal mode, but passing lastFrame ends with destroy().
                if (frame + next <= lastFrame) {
                    incFrame(next);
                } else {
                    setFrame(next);
                    playMode = PLAY_MODE_NONE;
                    destroy();
                }
                break;
        }
    }

    @Override
    public boolean isInside(Vector pos) {
        Vector p = getPos();
        // Strict overlap around the center: with x 10 and width 4, pos.x must lie between 8 and
        // 12, exclusive.
        if (p.x + widthDiv2 > pos.x && p.x - widthDiv2 < pos.x && p.y + heightDiv2 > pos.y && p.y - heightDiv2 < pos.y) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkInside() {
        // True when any part of the sprite overlaps the screen limits at dist, with top greater
        // than bottom.
        FloatRect r = world.getScreenLimits(dist);
        Vector p = getPos();
        if (p.x + widthDiv2 > r.left && p.x - widthDiv2 < r.right && p.y + heightDiv2 > r.bottom && p.y - heightDiv2 < r.top) {
            return true;
        }
        return false;
    }

    public void addObjectDraw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void draw(GL10 gl) {
        addObjectColor(gl);
        addTranslation(gl);
        addObjectTexture(gl);
        addRotation(gl);
        addObjectDraw(gl);
        removeObjectTexture(gl);
        // The translation and rotation are not reversed; glLoadIdentity clears them before the
        // -100 z offset is reapplied.
        gl.glLoadIdentity();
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
        // Rebuilt with the current height, so setting width and then height builds the buffer
        // twice; setSizes does both in one rebuild.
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
