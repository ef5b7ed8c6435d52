/*
 * Checks scene objects hung on the base object of a GLPhysicsWorld: text drawing, sprite
 * animation, hit tests, owner-relative positions, removal during a pass over children, screen
 * sizes, backgrounds, lines and points, menus and the camera. recording wraps Device.gl() so the
 * GL calls a draw makes can be read back as strings, and step builds a Times with a chosen elapsed
 * time so each progress call advances by exactly that much.
 */
package android.glblocks.world.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.glblocks.materials.GLFont;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.glblocks.world.physics.objects.GLPhysicsWorld;
import android.graphics.Color;

import device.Device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Text, sprites, screen objects, lines, points and the camera in a world of 320x470 pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final GLWorld world = new GLPhysicsWorld(context);
	private final GLObject base = world.getBaseObject();

	/** A GL that hands out names like the device stand-in and records each call with its arguments. */
	private static GL10 recording(final List<String> calls) {
		final GL10 gl = Device.gl();
		// Each call is logged as its method name and Arrays.toString of its arguments, then
		// forwarded so returns and generated names are real; a call without arguments logs "null",
		// since the proxy receives null for them.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						calls.add(method.getName() + " " + Arrays.toString(args));
						return method.invoke(gl, args);
					}
				});
	}

	private static Times step(float seconds) {
		Times times = new Times();
		// progressed is set directly instead of measured, so newProgress sees exactly the given
		// seconds.
		times.progressed = seconds;
		return times;
	}

	@Test
	public void textIsDrawnGlyphByGlyphFromItsFont() {
		List<String> calls = new ArrayList<String>();
		GL10 gl = recording(calls);
		GLFont font = new GLFont();
		font.loadFromAsset(context, "fonts/font_handwrite");
		GLScreenText text = new GLScreenText(base, 10, 10);
		text.setFont(font);
		text.setText("Ab\nc");
		text.setSize(20);
		text.buildData(gl);
		// The log is cleared after buildData so only the calls draw makes are counted.
		calls.clear();
		text.draw(gl);

		List<String> bound = new ArrayList<String>();
		for (String call : calls)
			if (call.startsWith("glBindTexture")) bound.add(call);
		int a = font.getTexture().getTexture('A' - 32), b = font.getTexture().getTexture('b' - 32),
				c = font.getTexture().getTexture('c' - 32);
		// 3553 is GL_TEXTURE_2D; the binds are the glyph frames of 'A', 'b' and 'c' in order, and
		// the line break binds nothing.
		assertEquals("[glBindTexture [3553, " + a + "], glBindTexture [3553, " + b + "], glBindTexture [3553, " + c
				+ "]]", bound.toString());
		int draws = 0;
		for (String call : calls)
			if (call.startsWith("glDrawArrays")) draws++;
		assertEquals(3, draws);
		// each character but the first overlaps the one before by half a width
		assertEquals(20 * 4 - 3 * 10, text.getFullWidth(), 0);

		// a tab is drawn as a space
		text.setText("\t");
		calls.clear();
		text.draw(gl);
		// Frame 0 is character 32, the space.
		assertTrue(calls.contains("glBindTexture [3553, " + font.getTexture().getTexture(0) + "]"));
	}

	@Test
	public void spritesPlayTheirFramesInEachMode() {
		GLSprite sprite = new GLSprite(base, 0, 0);
		sprite.setFrameRate(0.1f);
		// without textures the frame stays 0, and plays once they are loaded
		sprite.setPlayMode(GLSprite.PLAY_MODE_REPEAT);
		sprite.newProgress(null, step(5));
		assertEquals(0, sprite.getFrame(), 0);
		sprite.getMaterial().loadFromAsset(context, "test-data/two.gbi");
		sprite.newProgress(null, step(5));
		// With two frames loaded, five seconds at a rate of 0.1 advance the frame by 0.1 × 5 =
		// 0.5.
		assertEquals(0.5f, sprite.getFrame(), 0.001f);
		sprite.setFrame(0);

		sprite.setPlayMode(GLSprite.PLAY_MODE_NORMAL);
		sprite.newProgress(null, step(5));
		assertEquals(0.5f, sprite.getFrame(), 0.001f);
		sprite.newProgress(null, step(10));
		// Normal mode would reach 0.5 + 1 = 1.5 but stops on the last frame, 1, and switches
		// itself to PLAY_MODE_NONE.
		assertEquals(1, sprite.getFrame(), 0.001f);
		assertEquals(GLSprite.PLAY_MODE_NONE, sprite.getPlayMode());

		sprite.setPlayMode(GLSprite.PLAY_MODE_REPEAT);
		sprite.newProgress(null, step(15));
		// Repeat mode wraps over the two frames: 1 + 1.5 = 2.5 becomes 0.5.
		assertEquals(0.5f, sprite.getFrame(), 0.001f);

		sprite.setPlayMode(GLSprite.PLAY_MODE_REPEAT_BACK);
		sprite.newProgress(null, step(10));
		assertTrue(sprite.getFrameRate() < 0);
		sprite.newProgress(null, step(3));
		// Repeat-back turns the rate negative on passing the end; 0.7 after 3 seconds at −0.1
		// means the frame stood at 1 when it turned.
		assertEquals(0.7f, sprite.getFrame(), 0.001f);

		sprite.setFrameRate(0.1f);
		sprite.setPlayMode(GLSprite.PLAY_MODE_DESTROY);
		sprite.newProgress(null, step(20));
		// 20 seconds at 0.1 run 2 frames, past the last, which destroys the sprite in this mode.
		assertTrue(sprite.destroyed());
	}

	@Test
	public void hitTestsOfSpritesAndScreenObjects() {
		GLSprite sprite = new GLSprite(base, 10, 10);
		sprite.setSizes(4, 2);
		// The sprite is centred on (10, 10): x spans 8 to 12 and y 9 to 11, so 11.9 is inside and
		// 12.1 is not.
		assertTrue(sprite.isInside(new Vector(11.9f, 10.9f)));
		assertFalse(sprite.isInside(new Vector(12.1f, 10)));
		assertTrue(sprite.isPosInside(13, 11));

		GLScreenObject button = new GLScreenObject(base, 100, 200);
		button.setSizes(50, 20);
		// A screen object's position is its corner, so it spans 100 to 150 by 200 to 220 and x 151
		// misses.
		assertTrue(button.isPosInside(149, 219));
		assertFalse(button.isPosInside(151, 210));
		button.setPos(0, 0);
		assertTrue(button.isPosInside(1, 1));
	}

	@Test
	public void anObjectThatIgnoresItsOwnerStandsWhereItIsPutAndCarriesItsChildren() {
		GLObject owner = new GLObject(base, 10, 0);
		GLObject free = new GLObject(owner, 0, 0);
		free.setIgnoreOwnerValues(true);
		GLObject child = new GLObject(free, 1, 0);
		free.setPos(2, 3);
		// Ignoring its owner puts free at (2, 3) rather than (12, 3), while its own child still
		// adds free's position: (2 + 1, 3).
		assertEquals(2, free.getAPos().x, 0);
		assertEquals(3, child.getAPos().x, 0);
		assertEquals(3, child.getAPos().y, 0);

		owner.setAngle(Vector.PI_DIV_2);
		GLObject turned = new GLObject(owner, 1, 0);
		// With the owner turned π/2 the offset (1, 0) becomes (0, 1), giving (10, 1); ignoring the
		// angle leaves it unturned at (11, 0).
		assertEquals(1, turned.getAPos().y, 0.0001f);
		turned.setIgnoreOwnerAngle(true);
		assertEquals(11, turned.getAPos().x, 0.0001f);
		assertEquals(0, turned.getAPos().y, 0.0001f);
	}

	@Test
	public void aChildRemovedWhileItsOwnerRunsItsChildrenIsDropped() {
		final GLObject owner = new GLObject(base, 0, 0);
		final GLObject other = new GLObject(null, 0, 0);
		// This first child removes other during the owner's own pass over its children, with other
		// and a third child still after it.
		new GLObject(owner, 0, 0) {
			@Override
			public void newProgress(GL10 gl, Times times) {
				owner.removeObject(other);
			}
		};
		owner.addObject(other);
		new GLObject(owner, 0, 0);
		world.ready = true;
		owner.progressAndDrawChilds(step(0.1f), Device.gl());
		// Three children less the removed one leaves two.
		assertEquals(2, owner.getChilds().size());
	}

	@Test
	public void oneHeightGivesOneScreenSizeWhicheverSetterSetsIt() {
		GLScreenObject object = new GLScreenObject(base, 0, 0);
		GLScreenText text = new GLScreenText(base, 0, 0);
		object.setWidth(32);
		object.setHeight(47);
		text.setWidth(32);
		text.setHeight(47);
		// 47 of 470 pixels gives a screenHeight of 0.1 for both classes.
		assertEquals(0.1f, object.screenHeight, 0.0001f);
		assertEquals(0.1f, text.screenHeight, 0.0001f);
	}

	@Test
	public void aBackgroundFollowsTheCameraAndTilesItsTexture() {
		world.getCamera().setZoom(100);
		GLSpriteBackground back = new GLSpriteBackground(base, 0, 0);
		back.setSize(2);
		world.getCamera().setPos(50, 20);
		back.newProgress(null, step(0.1f));
		// The offsets fit camera position over zoom times the size, with y negated: 50 / 100 × 2 =
		// 1 and 20 / 100 × 2 = 0.4.
		assertEquals(1, back.getMaterial().getTexture().getX(), 0.001f);
		assertEquals(-0.4f, back.getMaterial().getTexture().getY(), 0.001f);

		back.setFixed(true);
		world.getCamera().setPos(0, 0);
		back.newProgress(null, step(0.1f));
		// A fixed background keeps its last offset when the camera moves back to (0, 0).
		assertEquals(1, back.getMaterial().getTexture().getX(), 0.001f);

		// the texture zoom pivots on the texture position less half the quad
		world.getCamera().setZoom(200);
		List<String> calls = new ArrayList<String>();
		back.addObjectTextureZoom(recording(calls));
		float x = back.getMaterial().getTexture().getX() - world.ratio * 0.5f,
				y = back.getMaterial().getTexture().getY() - 0.5f;
		assertEquals("glTranslatef [" + x + ", " + y + ", 0.0]", calls.get(1));
		assertEquals("glTranslatef [" + -x + ", " + -y + ", 0.0]", calls.get(3));

		GLScreenLimitsSprite limits = new GLScreenLimitsSprite(base, 0, 0);
		assertArrayEquals(new float[] { 1, 0, 0, 0.25f }, limits.getGLColorData(), 0);
	}

	@Test
	public void linesAndPointsKeepTheirPointsAndColours() {
		GLLine line = new GLLine(base, 1, 1);
		line.setTo(4, 5);
		line.setColor(Color.BLUE, 0.5f);
		assertArrayEquals(new float[] { 0, 0, 1, 0.5f }, line.getGLColorData(), 0);
		assertEquals(4, line.getTo().x, 0);

		GLLines lines = new GLLines(base, 0, 0);
		// before any point, the vertex pointer is an empty buffer
		List<String> drawn = new ArrayList<String>();
		new GLPoints(base, 0, 0).draw(recording(drawn));
		lines.draw(recording(drawn));
		// No logged call may show null, so the empty objects still pass real arguments to GL.
		assertFalse(drawn.toString(), drawn.toString().contains("null"));
		Vector p = new Vector(1, 2);
		lines.addPoint(p);
		p.setValues(9, 9);
		lines.addPoint(3, 4);
		lines.changePoint(1, 5, 6);
		// addPoint copies the vector, so changing p afterwards leaves point 0 at x 1.
		assertEquals(1, lines.getPoint(0).x, 0);
		assertEquals(6, lines.getPoint(1).y, 0);
		lines.removePoint(0);
		// removePoint(0) shifts the later point down, so index 0 is now (5, 6).
		assertEquals(5, lines.getPoint(0).x, 0);

		GLPoint point = new GLPoint(base, 2, 2);
		point.setColor(Color.GREEN);
		assertArrayEquals(new float[] { 0, 1, 0, 1 }, point.getGLColorData(), 0);
		List<String> calls = new ArrayList<String>();
		point.draw(recording(calls));
		// glVertexPointer reads x, y and z from the point's buffer
		String pointer = "";
		for (String call : calls)
			if (call.startsWith("glVertexPointer")) pointer = call;
		// Three coordinates per vertex and a buffer limit of 3 make one vertex; "lim=3" comes from
		// the buffer's toString.
		assertTrue(pointer, pointer.startsWith("glVertexPointer [3,") && pointer.contains("lim=3"));

		GLPoints points = new GLPoints(base, 0, 0);
		points.addPoint(1, 1);
		points.addPoint(2, 2);
		points.setColor(Color.RED, 0.3f);
		assertArrayEquals(new float[] { 1, 0, 0, 0.3f }, points.getGLColorData(), 0);
		points.destroy();
		assertTrue(points.destroyed());
	}

	@Test
	public void menusAndItemsAlignRightAndAnItemRemovedByIndexIsNoLongerTouched() {
		GLMenu menu = new GLMenu(base, 0, 0);
		menu.setSizes(100, 50);
		menu.setAlign(GLMenu.ALIGN_SCREEN_RIGHT);
		assertEquals(220, menu.getX(), 0);
		GLMenuItem item = new GLMenuItem(menu, 0, 0);
		item.setSizes(20, 10);
		item.setValue(7);
		item.setAlign(GLMenuItem.ALIGN_RIGHT);
		// Inside the menu the 20 pixel item aligns right at 100 − 20 = 80, so on screen it spans
		// 300 to 320 and x 310 hits it, answering its value 7.
		assertEquals(80, item.getX(), 0);
		assertEquals(7, menu.touchID(310, 235));
		menu.removeIndex(0);
		assertEquals(-1, menu.touchID(310, 235));
	}

	@Test
	public void theCameraFollowsZoomsAndMapsTheScreenToTheWorld() {
		GLCamera camera = world.getCamera();
		GLObject target = new GLObject(base, 100, 50);
		camera.follow(target, 1);
		camera.newProgress(null, step(0.5f));
		// Following with factor 1 for half a second moves the camera halfway to (100, 50).
		assertEquals(50, camera.getX(), 0.001f);
		assertEquals(25, camera.getY(), 0.001f);

		camera.followRemove();
		camera.setZoom(10);
		camera.zoomTo(20, 1);
		camera.newProgress(null, step(0.5f));
		// zoomTo(20, 1) from 10 reaches 15 after half a second, and twenty more seconds end
		// exactly on 20 without passing it.
		assertEquals(15, camera.getZoom(), 0.001f);
		for (int i = 0; i < 20; i++)
			camera.newProgress(null, step(1));
		assertEquals(20, camera.getZoom(), 0);

		camera.setPos(0, 0);
		camera.setZoom(470);
		// the centre of the screen is the camera's position; y grows upwards in the world
		Vector centre = world.screenToWorld(160, 235);
		assertEquals(0, centre.x, 0.01f);
		assertEquals(0, centre.y, 0.01f);
		Vector topLeft = world.screenToWorld(0, 0);
		assertEquals(-160, topLeft.x, 0.01f);
		assertEquals(235, topLeft.y, 0.01f);
	}
}
