/*
 * Checks the physics classes by advancing bodies one frame at a time and comparing their positions
 * and velocities with values worked by hand. Each frame is a Times object whose progressed field
 * is set to the frame's length in seconds, and it is passed to newProgress with no GL handle.
 * Every body is made under the base object of a physics world, and the tests set gravity on that
 * world. JUnit makes a new test object for each test, so every test starts with a fresh world.
 */
package android.glblocks.world.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.physics.objects.GLPhysicsCircle;
import android.glblocks.world.physics.objects.GLPhysicsObject;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gravity, forces, friction and collisions, one frame of progressed time at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {
	private final GLPhysicsWorld world = new GLPhysicsWorld(RuntimeEnvironment.getApplication());

	/**
	 * Builds a frame lasting the given number of seconds; the other fields of Times keep their
	 * defaults.
	 */
	private static Times step(float seconds) {
		Times times = new Times();
		times.progressed = seconds;
		return times;
	}

	@Test
	public void gravityAndForcesMoveAnObject() {
		world.setG(0, -10);
		world.setA(1, 2);
		assertEquals(2, world.getAcc().y, 0);
		GLPhysicsObject body = new GLPhysicsObject(world.getBaseObject(), 0, 0);
		// With gravity -10 over a 1 s frame, the velocity goes from 0 to -10 and the position
		// moves by the mean, (0 + -10) / 2 × 1 = -5; that is the value asserted, and it is the
		// result of gravity alone.
		body.newProgress(null, step(1));
		// Heun's step: the mean of the old and the new velocity
		assertEquals(-5, body.getY(), 0.001f);
		assertEquals(-10, body.getVel().y, 0.001f);

		// Gravity is cleared and the body moved back to the origin, so the force is the only thing
		// acting on it.
		world.clearG();
		body.setPos(0, 0);
		body.addForce(2, 0);
		body.newProgress(null, step(1));
		// A force of 2 over 1 s takes the x velocity from 0 to 2, and x moves by the mean of 0 and
		// 2, which is 1.
		assertEquals(2, body.getVel().x, 0.001f);
		assertEquals(1, body.getX(), 0.001f);
		// a force lasts one frame
		body.newProgress(null, step(1));
		assertEquals(2, body.getVel().x, 0.001f);

		// An air friction of 0.5 halves the velocity in this 1 s frame: 2 becomes 1.
		body.setAirFriction(0.5f);
		body.newProgress(null, step(1));
		assertEquals(1, body.getVel().x, 0.001f);

		// a physics speed of 0 holds the object where it is
		body.setPhysicsSpeed(0);
		float x = body.getX();
		body.newProgress(null, step(1));
		assertEquals(x, body.getX(), 0);

		// gravity also pulls in a world made from a subclass of the physics world
		GLPhysicsWorld custom = new GLPhysicsWorld(RuntimeEnvironment.getApplication()) {};
		// The anonymous subclass gets the same gravity setting; it should fall the same -5 in one
		// 1 s step.
		custom.setG(0, -10);
		GLPhysicsObject faller = new GLPhysicsObject(custom.getBaseObject(), 0, 0);
		faller.newProgress(null, step(1));
		assertEquals(-5, faller.getY(), 0.001f);
	}

	@Test
	public void aCollisionBouncesByElasticityAndSlidesByFriction() {
		// Worked case: the velocity (3, -4) meets the normal (0, 1). The normal part -4 comes back
		// as +3, and the sliding part 3 is halved to 1.5 by the friction of 0.5; x takes the first
		// vector's x of 1.
		GLPhysicsObject body = new GLPhysicsObject(world.getBaseObject(), 0, 0);
		body.addVel(3, -4);
		body.setElasticity(0.25f);
		body.setFriction(0.5f);
		body.simulateCollides(new Vector(1, 1), new Vector(0, 1));
		assertEquals(1.5f, body.getVel().x, 0.001f);
		assertEquals(3, body.getVel().y, 0.001f);
		assertEquals(1, body.getX(), 0);
	}

	@Test
	public void overlappingCirclesCollideAndPushApart() {
		// A one-slot array lets the anonymous override store the circle it was told about, so the
		// test can read it afterwards.
		final GLPhysicsCircle[] hit = new GLPhysicsCircle[1];
		GLPhysicsCircle a = new GLPhysicsCircle(world.getBaseObject(), 0, 0) {
			@Override
			public void onColliding(GL10 gl, Times times, GLPhysicsCircle collided) {
				hit[0] = collided;
			}
		};
		// The centres are 6 apart and the radii add up to 10, so the circles overlap by 4.
		// Advancing only a must still find b, report it through onColliding and move a left, away
		// from b.
		GLPhysicsCircle b = new GLPhysicsCircle(world.getBaseObject(), 6, 0);
		a.setRadius(5);
		b.setRadius(5);
		a.newProgress(null, step(0.01f));
		assertTrue(a.isColliding());
		assertSame(b, hit[0]);
		assertEquals(-0.5f, a.getX(), 0.001f);

		// With b no longer a collider, the same overlap is not counted on a's next frame.
		b.setCollider(false);
		a.newProgress(null, step(0.01f));
		assertFalse(a.isColliding());
	}
}
