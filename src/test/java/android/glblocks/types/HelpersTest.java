/*
 * Exercises the engine's helpers under Robolectric: asset text and image files, render to texture,
 * vector maths, faders, clamped properties, timing, rectangles, vertex buffers and Numbers. Each
 * test checks values worked out by hand, so a changed convention such as the angle range or the
 * vertex order shows up here.
 */
package android.glblocks.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.glblocks.functions.GLFuncs;
import android.glblocks.functions.GLTextures;
import android.glblocks.functions.Numbers;
import android.glblocks.managers.GLResourceEditor;
import android.glblocks.managers.GLTextFiles;
import android.graphics.Bitmap;

import device.Device;

import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's files, render to texture and small helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void textFilesAndResourceFilesReadTheirAssets() {
		GLTextFiles files = new GLTextFiles(context);
		assertTrue(files.exists("texts/langs/texts.en"));
		assertFalse(files.exists("texts/langs/texts.de"));
		assertTrue(files.loadFile("texts/langs/texts.pt").contains("YES=Sim"));
		// A missing asset gives false from exists and null from loadFile rather than an exception.
		assertNull(files.loadFile("texts/langs/texts.de"));

		GLResourceEditor editor = new GLResourceEditor(context, "test-data/two.gbi");
		Bitmap[] images = editor.getImages();
		assertEquals(2, images.length);
		assertEquals(2, images[0].getWidth());
		assertEquals(3, images[1].getHeight());
		assertEquals(0xff00ff00, images[0].getPixel(1, 0));
		// loadFile on the same editor replaces its images with those of a plain PNG, here one
		// image 64 pixels wide.
		editor.loadFile("image-data/ui/menu/ok.png");
		assertEquals(1, editor.getImages().length);
		assertEquals(64, editor.getImages()[0].getWidth());
	}

	@Test
	public void renderToTextureGivesTheTextureItDrawsInto() {
		int[] texture = GLTextures.renderToTexture(Device.gl());
		assertEquals(1, texture.length);
		assertTrue(texture[0] > 0);
	}

	@Test
	public void vectorsAddRotateAndNormalize() {
		// (1, 2) + (2, 2) = (3, 4), whose length i is 5, so normalizing gives (0.6, 0.8).
		Vector v = Vector.vectorAdd(new Vector(1, 2), new Vector(2, 2));
		assertEquals(5, v.i, 0.0001f);
		v.normalized();
		assertEquals(0.6f, v.x, 0.0001f);
		assertEquals(0.8f, v.y, 0.0001f);
		Vector r = new Vector(1, 0).getRotated(Vector.PI_DIV_2);
		assertEquals(0, r.x, 0.0001f);
		assertEquals(1, r.y, 0.0001f);
		// Pointing straight down gives 1.5π rather than −π/2, so angles run from 0 up to 2π.
		assertEquals(Vector.PI * 1.5f, Vector.angleBetweenPoints(new Vector(0, 0), new Vector(0, -1)), 0.0001f);
		assertEquals(5, Vector.distanceBetween(new Vector(0, 0), new Vector(3, 4)), 0.0001f);
		Vector rn = Vector.clearVector(), rt = Vector.clearVector();
		// (3, 4) split against the direction (0, 1) gives the part along it, (0, 4), in rn and the
		// part across it, (3, 0), in rt.
		Vector.separateVectors(new Vector(3, 4), new Vector(0, 1), rn, rt);
		assertEquals(4, rn.y, 0.0001f);
		assertEquals(3, rt.x, 0.0001f);
		try {
			Vector.clearVector().normalize();
			throw new AssertionError("a zero vector has no direction");
		} catch (Exception expected) {
		}
	}

	@Test
	public void vectorsFromAnAngleAndSlerpHalfway() {
		// Halfway from (1, 0) to (0, 1) slerp stays on the unit circle at 0.7071 each, where a
		// straight lerp would give 0.5.
		Vector half = Vector.slerp(new Vector(1, 0), new Vector(0, 1), 0.5f);
		assertEquals(0.7071f, half.x, 0.001f);
		assertEquals(0.7071f, half.y, 0.001f);
		Vector up = new Vector(Vector.PI_DIV_2);
		assertEquals(0, up.x, 0.0001f);
		assertEquals(1, up.y, 0.0001f);
		up.setIntensity(2, Vector.PI);
		assertEquals(-2, up.x, 0.0001f);
		assertEquals(0, up.y, 0.0001f);
		assertEquals(Vector.PI, up.a, 0);
	}

	@Test
	public void fadersPropertiesTimesAndRects() {
		Fader fader = new Fader();
		fader.startFilling();
		// Two steps of 0.6 would reach 1.2; the fader stops at 1, reports full and stops filling.
		fader.fade(0.6f);
		assertFalse(fader.isFull());
		assertEquals(1, fader.fade(0.6f), 0);
		assertTrue(fader.isFull());
		assertFalse(fader.isFilling());
		assertEquals(0, fader.getInvValue(), 0);

		Property life = new Property(10, 4);
		// The value stays within 0 and its maximum 10: +20 stops at 10, −25 stops at 0, and
		// lowering the maximum to 3 pulls a value of 5 down to 3.
		life.update(20);
		assertEquals(10, life.value(), 0);
		life.update(-25);
		assertEquals(0, life.value(), 0);
		assertFalse(life.validateDecrease(0));
		life.update(5);
		life.setMaxValue(3);
		assertEquals(3, life.value(), 0);

		Times times = new Times();
		times.setMultiplier(2);
		times.end();
		assertTrue(times.progressed() > 0);
		assertEquals(times.progressedUnmultiplied() * 2, times.progressed(), 0.0001f);

		// The arguments fit a centre (2, 0) with width 4 and height 2: left 2 − 2 = 0, right 2 + 2
		// = 4, top 0 + 1 = 1.
		FloatRect rect = new FloatRect(2, 0, 4, 2);
		assertEquals(0, rect.left, 0);
		assertEquals(4, rect.right, 0);
		assertEquals(1, rect.top, 0);
	}

	@Test
	public void buffersAndNumbers() {
		FloatBuffer quad = GLFuncs.generateVertArrayBuffer(1.5f, 1);
		float[] values = new float[12];
		quad.get(values);
		// A 1.5 by 1 quad centred on the origin at z 0, in the order bottom-left, top-left,
		// bottom-right, top-right.
		assertEquals("[-0.75, -0.5, 0.0, -0.75, 0.5, 0.0, 0.75, -0.5, 0.0, 0.75, 0.5, 0.0]",
				java.util.Arrays.toString(values));

		for (int i = 0; i < 200; i++) {
			int n = Numbers.random(3);
			assertTrue(n >= 0 && n < 3);
			float f = Numbers.random(2f);
			assertTrue(f >= 0 && f < 2);
		}
		assertEquals(7.5f, Numbers.lerp(5, 10, 0.5f), 0);
	}
}
