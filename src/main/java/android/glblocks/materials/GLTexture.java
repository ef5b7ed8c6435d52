package android.glblocks.materials;

import android.content.Context;
import android.glblocks.functions.GLFuncs;
import android.glblocks.managers.GLResourceEditor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One or more frames, each a bitmap that build() uploads once to a GL texture name. A position and
 * size shift and scale the texture coordinates while the texture is applied.
 */
public class GLTexture {
	private static final FloatBuffer DATA = GLFuncs.generateSqrTextArrayBuffer();

	private Bitmap[] frames = new Bitmap[0];
	private int[] names = new int[0];
	private boolean created;

	private float x, y;
	private float width = 1, height = 1;

	/** Reads an asset: a plain image is one frame, every image of a ".gbi" or ".gbf" is a frame. */
	public void loadFromFile(String fileName, Context context) {
		Bitmap[] images = new GLResourceEditor(context, fileName).getImages();
		setFrames(images != null ? images : new Bitmap[0]);
	}

	/** Reads a drawable resource as one frame. */
	public void loadFromRes(int resourceId, Context context) {
		setFrames(new Bitmap[] { BitmapFactory.decodeResource(context.getResources(), resourceId) });
	}

	private void setFrames(Bitmap[] images) {
		frames = images;
		names = new int[images.length];
		created = false;
	}

	/** Uploads every frame on the GL thread; later calls do nothing. */
	public void build(GL10 gl) {
		if (created) return;
		gl.glGenTextures(names.length, names, 0);
		for (int i = 0; i < names.length; i++) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, names[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, frames[i], 0);
		}
		created = names.length > 0;
	}

	public void destroy() {
		frames = new Bitmap[0];
		names = new int[0];
		created = false;
	}

	public boolean isCreated() {
		return created;
	}

	public int getTexturesCount() {
		return names.length;
	}

	/** The GL name of a frame. */
	public int getTexture(int frame) {
		return names[frame];
	}

	/** Texture coordinates of a quad, in the vertex order of GLFuncs.generateVertArrayBuffer. */
	public FloatBuffer getData() {
		return DATA;
	}

	/** Shares the frames of another texture, keeping this one's position and size. */
	public void copyTextureData(GLTexture texture) {
		frames = texture.frames;
		names = texture.names;
		created = texture.created;
	}

	public void addTexturePosition(GL10 gl) {
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(width, height, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void removeTexturePosition(GL10 gl) {
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSizes(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
