package android.glblocks.world.physics.objects;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;
import android.glblocks.world.physics.GLPhysics;

import javax.microedition.khronos.opengles.GL10;

public class GLPhysicsObject extends GLSprite {

	protected Vector vel;
	protected Vector acc;
	protected Vector force;
	protected float m;
	protected float elast;
	protected float frict;
	protected float airFrict;
	protected boolean colliding;
	protected boolean checkCollides;
	protected boolean collides;
	private boolean physics;
	private float physicsSpeed;

	protected GLPhysicsWorld pWorld;


	public GLPhysicsObject(GLObject owner,float x, float y) {
		super(owner,x,y);

		vel = Vector.clearVector();
		acc = Vector.clearVector();
		force = Vector.clearVector();
		m = 1f;
		elast = 0;// Frontier
		frict = 0;
		airFrict = 0;
		colliding = false;
		checkCollides = true;

		collides = true;

		physics = true;
		physicsSpeed = 1f;
		// Cached once, after the parent constructor sets world. It is null unless world is a
		// GLPhysicsWorld or a subclass of it.
		pWorld = getPhysicsWorld();
	}

	/**
	 * Returns the speed of the object physics.
	 * @return The speed of the object physics.
	 */
	public float getPhysicsSpeed() {
		return physicsSpeed;
	}

	/**
	 * Set the speed of the object physics iteration.
	 * @param physicsSpeed The new physics speed.
	 */
	public void setPhysicsSpeed(float physicsSpeed) {
		this.physicsSpeed = physicsSpeed;
	}

	public GLPhysicsWorld getPhysicsWorld() {
		return world instanceof GLPhysicsWorld ? (GLPhysicsWorld)world:null;
	}

	/**
	 * Is move enable in the object with physicals?
	 * @return Is move enable in the object with physicals?
	 */
	public boolean isPhysicsEnabled() {
		return physics;
	}

	/**
	 * Enable o disable physics for the object.
	 */
	public void setPhysicsEnabled(boolean enabled) {
		physics = enabled;
	}

	/**
	 * Set position and clear velocity.
	 * @param x New x position.
	 * @param y New y position.
	 */
	@Override
	public void setPos(float x, float y) {
		super.setPos(x, y);
		// Any placement through this setter also zeroes the velocity.
		vel.clear();
	}

	/**
	 * Set the elasticity of the object.
	 * @param elasticity Elasticity value.
	 */
	public void setElasticity(float elasticity) {
		this.elast = elasticity;
	}

	/**
	 * Set the friction of the object
	 * @param friction Friction value.
	 */
	public void setFriction(float friction) {
		this.frict = friction;
	}

	/**
	 * Set the air friction of the object
	 * @param airFriction Air friction value.
	 */
	public void setAirFriction(float airFriction) {
		this.airFrict = airFriction;
	}

	/**
	 * Set the mass of the object
	 * @param m Mass value.
	 */
	public void setMass(float m) {
		this.m = m;
	}

	/**
	 * Set if verify collision of the object.
	 * Property GLPhysicsCircle.collides can overwrite this value.
	 * @param check Check collision.
	 */
	public void setVerifyCollision(boolean check) {
		checkCollides = check;
	}

	/**
	 * Returns if the object check collision.
	 * @return Check collision.
	 */
	public boolean getCheckCollision () {
		return checkCollides;
	}

	/**
	 * Returns if the object is collider.
	 * @return If the object is collider.
	 */
	public boolean isCollider() {
		return collides;
	}

	/**
	 * Set if the object is collider.
	 * @param collider The object is collider.
	 */
	public void setCollider(boolean collider) {
		this.collides = collider;
	}

	/**
	 * Add forces to be apply to the object.
	 * @param x Force x value.
	 * @param y Force y value.
	 */
	public void addForce(float x, float y) {
		force.addValues(x, y);
	}

	/**
	 * Adds an acceleration to the object.
	 * @param x Acceleration x value.
	 * @param y Acceleration y value.
	 */
	public void addAcc(float x, float y) {
		acc.addValues(x, y);
	}

	/**
	 * Adds a velocity to the object.
	 * @param x Velocity x value.
	 * @param y Velocity y value.
	 */
	public void addVel(float x, float y) {
		vel.addValues(x, y);
	}

	/**
	 * Simulate the collide method.
	 * @param pos New position of the object.
	 * @param normal Normal surface of the collide.
	 */
	public void simulateCollides(Vector pos, Vector normal) {
		setPos(pos);
		// Rebote
		Vector rN = Vector.clearVector(), rT = Vector.clearVector();

		// The velocity is split along the normal (rN) and along the surface (rT).
		Vector.separateVectors(vel, normal, rN, rT);
		// The normal part is reversed and scaled by 1 - elast. For example, 4 with elast 0.25
		// becomes -3, elast 0 gives a full reversal, and elast 1 gives no bounce.
		rN.scale(-(1 - elast));
		// frict 0.5 halves the sliding speed, and frict 1 stops it.
		rT.scale(1 - frict);

		vel.set(Vector.vectorAdd(rN, rT));
	}

	/**
	 * Is the object colliding?
	 * @return if the object is colliding.
	 */
	public boolean isColliding() {
		return colliding;
	}

	/**
	 * Returns the force to be apply to the object.
	 * @return Force of the object.
	 */
	public Vector getForce() {
		return force;
	}

	/**
	 * Velocity of the object.
	 * @return Velocity of the object.
	 */
	public Vector getVel() {
		return vel;
	}

	/**
	 * Acceleration of the object.
	 * @return Acceleration of the object.
	 */
	public Vector getAcc() {
		return acc;
	}

	/**
	 * Mass of the object.
	 * @return Mass of the object.
	 */
	public float getMass() {
		return m;
	}

	/**
	 * Elasticity of the object.
	 * @return Elasticity of the object.
	 */
	public float getElasticity() {
		return elast;
	}

	/**
	 * Friction of the object.
	 * @return Friction of the object.
	 */
	public float getFriction() {
		return frict;
	}

	/**
	 * Air friction of the object.
	 * @return Air friction of the object.
	 */
	public float getAirFriction() {
		return airFrict;
	}


	@Override
	public void newProgress(GL10 gl,Times times) {
		if (physics) {
			Vector g = Vector.clearVector(); // G by default.

			if (pWorld != null) {
				g = pWorld.getGravity();
			}

			// Applied once per frame, not per second. For example, airFrict 0.1 keeps 90% of the
			// velocity each frame.
			vel.scale(1 - airFrict); // Air fluids.

			// GLPhysics integration.
			GLPhysics.heunIntegrate(pos, vel, Vector.vectorAdd(acc,g), force, m, times.progressed()*physicsSpeed);

			// Copy pos back into x and y so the fields match after the direct write.
			x = pos.x;
			y = pos.y;

			// Recompute the absolute position, then push it to the children so they follow this
			// move.
			absPos = getAbsPos();

			childAbsoluteValues();

			// Forces and accelerations last one frame. addForce and addAcc must be called again
			// each frame to keep acting.
			force.clear();
			acc.clear();
		}
		
		// Physics runs before the parent update, which therefore sees the new position.
		super.newProgress(gl,times);
	}
}
