/*
 * Checks materials, textures, fonts and colours with the GL from Device.gl(). Libraries load asset
 * folders or single assets, textures gain GL names only when built, and colours convert Android
 * ints.
 */
package android.glblocks.materials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.graphics.Color;

import device.Device;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Materials, textures, fonts and colours, as the engine's libraries use them.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final GL10 gl = Device.gl();

	@Test
	public void aLibraryFromAnAssetFolderGivesMaterialsByFileNameBuiltOnce() {
		GLMaterialLibrary mats = new GLMaterialLibrary(context);
		mats.addAllFromAssetDir("image-data/ui/flags");
		// A folder load keys each material by its file name without extension; the texture holds
		// its one frame but has no GL name until build.
		GLTexture portugal = mats.get("portugal").getTexture();
		assertEquals(1, portugal.getTexturesCount());
		assertFalse(portugal.isCreated());

		mats.build(gl);
		int name = portugal.getTexture(0);
		assertTrue(portugal.isCreated());
		// Different files get different GL names, and a second build keeps the name because
		// GLTexture.build returns at once when created is set.
		assertNotEquals(name, mats.get("franca").getTexture().getTexture(0));
		mats.build(gl);
		assertEquals(name, portugal.getTexture(0));
	}

	@Test
	public void everyImageOfAMultiImageFileIsAFrame() {
		GLMaterial material = new GLMaterial();
		material.loadFromAsset(context, "test-data/two.gbi");
		material.build(gl);
		assertEquals(2, material.getTexture().getTexturesCount());
		assertNotEquals(material.getTexture().getTexture(0), material.getTexture().getTexture(1));
	}

	@Test
	public void aFontHasAGlyphPerCharacterFrom32() {
		GLFontLibrary fonts = new GLFontLibrary(context);
		fonts.addNewFromAsset("fonts/font_handwrite", "hand");
		// a whole folder gives each file's name with its extension
		fonts.addAllFromAssetDir("fonts");
		GLFont font = fonts.get("hand");
		// 256 − 32 = 224 frames, one per character code from 32 to 255.
		assertEquals(256 - 32, font.getTexture().getTexturesCount());
		assertEquals(256 - 32, fonts.get("font_handwrite").getTexture().getTexturesCount());
		font.build(gl);
		assertTrue(font.isCreated());

		GLFont copy = new GLFont();
		copy.copyFontData(font);
		// copyFontData shares the name array, so the unbuilt copy answers the same GL name for
		// 'A', frame 65 − 32 = 33.
		assertEquals(font.getTexture().getTexture('A' - 32), copy.getTexture().getTexture('A' - 32));
	}

	@Test
	public void coloursTakeAndroidIntsAlphaAndGetDarker() {
		GLColor color = new GLColor();
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, color.getGLColorData(), 0);

		// Android ints are divided by 255: alpha 51 gives 0.2 and blue 102 gives 0.4.
		color.setColor(Color.argb(51, 255, 0, 102));
		assertArrayEquals(new float[] { 1, 0, 0.4f, 0.2f }, color.getGLColorData(), 0.001f);
		color.setColor(Color.RED, 0.5f);
		assertArrayEquals(new float[] { 1, 0, 0, 0.5f }, color.getGLColorData(), 0.001f);

		color.setColor(0.5f, 1, 0.5f);
		// darker(0.2) keeps 80% of red, green and blue, so 0.5, 1, 0.5 become 0.4, 0.8, 0.4 while
		// alpha stays 0.5.
		color.darker(0.2f);
		assertArrayEquals(new float[] { 0.4f, 0.8f, 0.4f, 0.5f }, color.getGLColorData(), 0.001f);
		color.darker(1.0f);
		assertArrayEquals(new float[] { 0, 0, 0, 0.5f }, color.getGLColorData(), 0);

		// a material takes a copy of a colour
		GLMaterial material = new GLMaterial();
		material.setColor(color);
		color.setAlpha(1);
		assertEquals(0.5f, material.getColor().getGLColorData()[3], 0);
	}
}
