package android.glblocks.materials;

import android.content.Context;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLLibraryItem;
import android.glblocks.types.DataTypes;

import javax.microedition.khronos.opengles.GL10;

/**
 * A font is a texture with one frame per glyph: frame i is the glyph of character 32 + i.
 */
public class GLFont extends GLLibraryItem<GLFontLibrary, GLFont> {
	private GLTexture texture = new GLTexture();

	public GLFont() {
	}

	public GLFont(GLFontLibrary library) {
		super(library);
	}

	public GLTexture getTexture() {
		return texture;
	}

	public boolean isCreated() {
		return texture.isCreated();
	}

	public void setBlendModes(GL10 gl) {
		GLMaterial.setBlendModes(gl, GLMaterial.BLEND_ALPHA);
	}

	public void copyFontData(GLFont font) {
		texture.copyTextureData(font.texture);
	}

	@Override
	public void build(GL10 gl) {
		texture.build(gl);
	}

	@Override
	public void destroy() {
		texture.destroy();
	}

	/** The extension is added when the name lacks it: "fonts/font_handwrite" reads "fonts/font_handwrite.gbf". */
	@Override
	public void loadFromAsset(Context context, String fileName) {
		if (!fileName.endsWith(DataTypes.GLBLOCKS_RESOURCE_FONT_EXT))
			fileName += DataTypes.GLBLOCKS_RESOURCE_FONT_EXT;
		texture.loadFromFile(fileName, context);
	}

	@Override
	public void loadFromResource(Context context, int resourceId) {
		texture.loadFromRes(resourceId, context);
	}
}
