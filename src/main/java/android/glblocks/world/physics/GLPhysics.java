package android.glblocks.world.physics;

import android.glblocks.types.Vector;

/**
 * Physic simulation actions.
 */
public class GLPhysics {

	/**
	 * SUVAT equations method to solve the physics simulation.
	 * @param p Position of the object after the simulation.
	 * @param v Velocity of the object after the simulation.
	 * @param a Acceleration of the object after the simulation.
	 * @param f Forces to be apply.
	 * @param m Mass of the object.
	 * @param dt Delta time to be evaluate between positions.
	 * @param inc Times that the calculations will be performed.
	 */
	public static void suvatIntegrate(Vector p, Vector v, Vector a, Vector f, float m, float dt, int inc) {
		// With inc <= 1 the whole dt is one step. An inc of 0 runs no step and leaves p, v and a
		// unchanged.
		float divF = 1f;
		float newDt = dt;

		if (inc > 1) {
			divF = 1f / inc;
			newDt = dt*divF;
		}
		float sqrT = newDt*newDt;
		// This is (1/dt)*divF/m. For example, dt = 0.5, inc = 2 and m = 1 give newDt = 0.25 and
		// suvatDt = 1. A dt of 0 adds nothing; an m of 0 gives an infinite or NaN float, not an
		// exception.
		float suvatDt = dt == 0 ? 0 : 1f / dt*divF/m;

		// The order matters: a is updated first, v uses the new a, and p uses both the new v and
		// the new a.
		for (int i=0; i != inc; i++){
			a.setValues(a.x + f.x*suvatDt, a.y + f.y*suvatDt); //a = a0 + f/(m*dt).
			v.setValues(v.x + a.x*newDt, v.y + a.y*newDt); // v = v0 + a*dt.
			p.setValues(p.x + v.x*newDt + a.x*sqrT*0.5f, p.y + v.y*newDt + a.y*sqrT*0.5f); // p = p0 + v*dt + 1/2*a*dt^2.
		}
	}

	/**
	 * Heun method to solve the physics simulation.
	 * @param p Position of the object after the simulation.
	 * @param v Velocity of the object after the simulation.
	 * @param a Acceleration of the object after the simulation.
	 * @param f Forces to be apply.
	 * @param m Mass of the object.
	 * @param dt Delta time to be evaluate between positions.
	 */
	public static void heunIntegrate(Vector p, Vector v, Vector a, Vector f, float m, float dt) {
		// a is changed in place. The caller's vector keeps the added f/(m*dt). A dt of 0, as when
		// the physics speed is 0, changes nothing.
		float suvatDt = dt == 0 ? 0 : 1f / dt / m;
		Vector predV, predP, corrP, corrV;
		a.setValues(a.x + f.x*suvatDt, a.y + f.y*suvatDt); //a = a0 + f/(m*dt).

		predP = new Vector(p.x +v.x*dt, p.y +v.y*dt);
		predV = new Vector(v.x + a.x*dt, v.y + a.y*dt); // v = v0 + a*dt.
		corrP = new Vector(p.x + predV.x*dt, p.y + predV.y*dt);
		corrV = new Vector(v.x + a.x*dt, v.y + a.y*dt); // v = v0 + a*dt.

		// The new position is the average of a step with the old velocity and a step with the
		// predicted velocity. For example, p = 0, v = 0, a = 2 and dt = 1 give predV = 2 and p =
		// 1.
		p.setValues((predP.x + corrP.x)*0.5f, (predP.y + corrP.y)*0.5f);
		v.setValues(predV.x, predV.y);
	}

}
