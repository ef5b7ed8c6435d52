package android.glblocks.materials;

import android.content.Context;
import android.glblocks.libraries.GLLibraryItem;
import android.glblocks.libraries.GLMaterialLibrary;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture, a colour and a blend mode. Objects may share one library texture through setTexture.
 */
public class GLMaterial extends GLLibraryItem<GLMaterialLibrary, GLMaterial> {
	/** The usual alpha blend, the one removeObjectTexture restores. */
	public static final int BLEND_ALPHA = 0;
	/** Adds the colour to what is behind it, for glows. */
	public static final int BLEND_ADD = 2;

	private GLTexture texture = new GLTexture();
	private GLColor color = new GLColor();
	private int blendMode = BLEND_ALPHA;

	public GLMaterial() {
	}

	public GLMaterial(GLMaterialLibrary library) {
		super(library);
	}

	public static void setBlendModes(GL10 gl, int blendMode) {
		if (blendMode == BLEND_ADD) gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		else gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setBlendModes(GL10 gl) {
		setBlendModes(gl, blendMode);
	}

	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
	}

	public GLTexture getTexture() {
		return texture;
	}

	public void setTexture(GLTexture texture) {
		this.texture = texture;
	}

	public GLColor getColor() {
		return color;
	}

	/** Copies the values, so later changes to the given colour do not reach this material. */
	public void setColor(GLColor color) {
		float[] c = color.getGLColorData();
		this.color.setColor(c[0], c[1], c[2], c[3]);
	}

	public void setColor(float r, float g, float b) {
		color.setColor(r, g, b);
	}

	public void setColor(float r, float g, float b, float a) {
		color.setColor(r, g, b, a);
	}

	public void setAlpha(float alpha) {
		color.setAlpha(alpha);
	}

	@Override
	public void build(GL10 gl) {
		texture.build(gl);
	}

	@Override
	public void destroy() {
		texture.destroy();
	}

	@Override
	public void loadFromAsset(Context context, String fileName) {
		texture.loadFromFile(fileName, context);
	}

	@Override
	public void loadFromResource(Context context, int resourceId) {
		texture.loadFromRes(resourceId, context);
	}
}
