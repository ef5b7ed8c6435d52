/*
 * Circular physics sprite that keeps its radius tied to its size and pushes itself off sibling
 * circles. Size setters set radius to half the given length, and setRadius sets a square of twice
 * the radius. Each progress step runs the inherited integration first, then, if physics and
 * collision checks are on, resolves at most one overlap.
 */
package android.glblocks.world.physics.objects;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;

import javax.microedition.khronos.opengles.GL10;

public class GLPhysicsCircle extends GLPhysicsObject {

	protected float radius = 1f;

	public GLPhysicsCircle(GLObject owner,float x, float y) {
		super(owner,x,y);
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		super.setSize(2*radius); // Set square size
	}

	@Override
	public void setWidth(float width) {
		radius = width * 0.5f;
		super.setWidth(width);
	}

	@Override
	public void setHeight(float height) {
		radius = height * 0.5f;
		super.setHeight(height);
	}

	@Override
	public void setSize(float value) {
		radius = value * 0.5f;
		super.setSize(value);
	}

	@Override
	public void setSizes(float width, float height) {
		// Only width sets the radius, so setSizes(4, 6) gives radius 2.
		radius = width * 0.5f;
		super.setSizes(width, height);
	}


	@Override
	public void newProgress(GL10 gl, Times times) {
		GLPhysicsCircle c;
		Vector cDistance, a;

		super.newProgress(gl, times);

		if (isPhysicsEnabled()) {
			colliding = false;
			if (checkCollides) {
				/* Check colliding */
				for (GLObject o : owner.getChilds()) {
					// isAssignableFrom also matches subclasses of this circle class.
					if (o != this && GLPhysicsCircle.class.isAssignableFrom(o.getClass())) {
						c = (GLPhysicsCircle) o;
						cDistance = Vector.vectorSub(c.absPos, absPos);

						// An overlap counts when the offset's i value is below the summed radii
						// and the other object is a collider.
						if (cDistance.i < radius + c.radius && c.isCollider()) {
							a = Vector.vectorSub(absPos, c.absPos).getNormalized();
							absPos.set(Vector.vectorMoveOnAxis(0.5f, absPos, a));

							simulateCollides(absPos, a);
							onColliding(gl, times, c);

							colliding = true;
							// Stopping here handles only the first overlapping sibling in this
							// step.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Event hit when the object is colliding.
	 * @param gl OpenGL Context.
	 * @param times The time of the object's world.
	 * @param collided The other object with which the object is colliding.
	 */
	public void onColliding(GL10 gl, Times times, GLPhysicsCircle collided) {
	}
}
