/*
 * Runs the engine's three one-scene activity kinds under Robolectric through small subclasses that
 * start their scenes as a game would, then drives them with Device, which steps frames and
 * delivers taps. Menu keeps the last id handed to selected so taps can be checked, Simple puts one
 * sprite on its world and Physics only starts its scene. The tests cover menu layout and hit
 * testing, the viewer and sound library every started activity exposes and shares with an activity
 * given its world, built materials, the physics world's acceleration and the soft keyboard.
 */
package android.glblocks.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.glblocks.managers.GLBlocksManager;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.glblocks.world.physics.objects.GLPhysicsWorld;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

import sydalor.renrivan.sim.engine.R;

/**
 * The engine's one-scene activities, as a game built on them starts its scene.
 */
@RunWith(RobolectricTestRunner.class)
public class OneSceneActivitiesTest {

	public static class Menu extends GLMenuActivity {
		/**
		 * Starts at -2 so a tap that never reaches selected stays apart from the -1 the menu
		 * reports when a tap hits no item.
		 */
		int selected = -2;

		@Override
		protected void onCreate(Bundle savedInstanceState, int orientation) {
			super.onCreate(savedInstanceState, orientation);
			startGLScene(R.drawable.class);
			for (int i = 0; i < 3; i++)
				addNewMenuItem(0, 0).setSizes(100, 40);
			orderList(10);
		}

		@Override
		protected void selected(int id) {
			selected = id;
		}
	}

	/** An item class of a game's own; an engine object's class name starts with GL. */
	public static class GLItem extends GLMenuItem {
		public GLItem(GLMenu menu, float x, float y) {
			super(menu, x, y);
		}
	}

	public static class Simple extends GLSimpleActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState, int orientation) {
			super.onCreate(savedInstanceState, orientation);
			startGLScene(R.drawable.class);
			new GLSprite(getWorld().getBaseObject(), 0, 0).setMaterial(getLib().get(R.drawable.ic_launcher));
		}
	}

	public static class Physics extends GLPhysicsActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState, int orientation) {
			super.onCreate(savedInstanceState, orientation);
			startGLScene(R.drawable.class);
		}
	}

	@Test
	public void aMenuActivityStacksItsItemsAndReportsTheTouchedOne() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		Device device = new Device(menu);
		device.frames(2);
		// three items of 40 with gaps of 10 centred on a 470 pixel high screen
		GLMenuItem middle = (GLMenuItem) menu.getMenu().getChilds().get(1);
		// The items take 3 × 40 + 2 × 10 = 140 pixels, so the stack starts at (470 − 140) / 2 =
		// 165 and the middle item at 165 + 40 + 10 = 215; across the 320 pixel width a 100 pixel
		// item starts at (320 − 100) / 2 = 110.
		assertEquals(110, middle.getX(), 0.01f);
		assertEquals(215, middle.getY(), 0.01f);
		// Taps are screen pixels with y growing downwards: y 235 falls in the middle item's span
		// 215 to 255, y 180 in the first item's span 165 to 205, and (5, 5) lies outside every
		// item.
		device.tap(160, 235);
		assertEquals(1, menu.selected);
		device.tap(160, 180);
		assertEquals(0, menu.selected);
		device.tap(5, 5);
		assertEquals(-1, menu.selected);

		// an item made from its class is in the menu once, so once removed it answers no tap
		GLMenuItem own = menu.addNewMenuItem(GLItem.class, 0, 0);
		own.setSizes(100, 40);
		// The new item covers 0 to 100 by 0 to 40 and follows the three earlier items, so the tap
		// reports 3; after removeObject the same tap reaches nothing.
		device.tap(50, 20);
		assertEquals(3, menu.selected);
		menu.getMenu().removeObject(own);
		device.tap(50, 20);
		assertEquals(-1, menu.selected);
	}

	@Test
	public void everyStartHandsOnTheViewerAndTheSoundLibrary() {
		Simple simple = Robolectric.buildActivity(Simple.class).setup().get();
		Physics physics = Robolectric.buildActivity(Physics.class).setup().get();
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		for (GLBaseActivity started : new GLBaseActivity[] { simple, physics, menu }) {
			assertNotNull(started.getViewer());
			assertNotNull(started.getSoundLib());
		}
		// Activities built without a subclass start from an existing world instead; assertSame
		// shows each takes over the sound library of the activity that made that world rather than
		// making its own.
		GLSimpleActivity simpleOfWorld = Robolectric.buildActivity(GLSimpleActivity.class).setup().get();
		simpleOfWorld.startGLScene(simple.getWorld());
		GLPhysicsActivity physicsOfWorld = Robolectric.buildActivity(GLPhysicsActivity.class).setup().get();
		physicsOfWorld.startGLScene(physics.getWorld());
		GLMenuActivity menuOfWorld = Robolectric.buildActivity(GLMenuActivity.class).setup().get();
		menuOfWorld.startGLScene(menu.getWorld());
		assertSame(simple.getSoundLib(), simpleOfWorld.getSoundLib());
		assertSame(physics.getSoundLib(), physicsOfWorld.getSoundLib());
		assertSame(menu.getSoundLib(), menuOfWorld.getSoundLib());
	}

	@Test
	public void aSimpleSceneGetsEveryDrawableOfItsRClassAsMaterials() {
		Simple simple = Robolectric.buildActivity(Simple.class).setup().get();
		new Device(simple).frames(2);
		// After two frames the ic_launcher material is built, and a plain image gives it one
		// frame.
		assertTrue(simple.getLib().get(R.drawable.ic_launcher).getTexture().isCreated());
		assertEquals(1, simple.getLib().get(R.drawable.ic_launcher).getTexture().getTexturesCount());
	}

	@Test
	public void aPhysicsSceneHasAPhysicsWorldWithItsAcceleration() {
		Physics physics = Robolectric.buildActivity(Physics.class).setup().get();
		new Device(physics).frames(1);
		assertTrue(physics.getWorld() instanceof GLPhysicsWorld);
		physics.setWorldAcceleration(new android.glblocks.types.Vector(0, -3));
		assertEquals(-3, physics.getWorld().getAcc().y, 0);
	}

	@Test
	public void theKeyboardShowsAndHides() {
		Simple simple = Robolectric.buildActivity(Simple.class).setup().get();
		ShadowInputMethodManager keyboard = shadowOf(
				(InputMethodManager) simple.getSystemService(Context.INPUT_METHOD_SERVICE));
		GLBlocksManager.showKeyboard(simple);
		assertTrue(keyboard.isSoftInputVisible());
		GLBlocksManager.hideKeyboard(simple);
		assertEquals(false, keyboard.isSoftInputVisible());
	}
}
