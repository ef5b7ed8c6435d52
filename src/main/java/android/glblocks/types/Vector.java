/*
 * Mutable 2D vector that caches its angle a, in radians, and its length i alongside x and y, plus
 * static helpers that combine vectors. Most mutators recompute the cached values from x and y, and
 * calcAngle maps atan2 into the range 0 to 2π. The private four-argument constructor, set,
 * setAngle and rotate write the cached values directly, and scale and invert recompute only one of
 * them. Most static helpers return new instances; separateVectors writes into its output
 * arguments, and vectorReflect normalizes its second argument in place.
 */
package android.glblocks.types;

public class Vector {
	
	public static final float PI_DIV_8 = (float) Math.PI * 0.125F;
	public static final float PI_DIV_6 = 0.5235988F;
	public static final float PI_DIV_4 = (float) Math.PI * 0.25F;
	public static final float PI_DIV_3 = 1.0471976F;
	public static final float PI_DIV_2 = (float) Math.PI * 0.5F;
	public static final float PI = (float) Math.PI;
	public static final float PI_MUL_2 = (float) (Math.PI * 2);
	public static final float TO_RAD = (float) (Math.PI / 180);
	public static final float TO_DEG = (float) (180 / Math.PI);
	
	/**
	 * Built with the private constructor, so the angle and length are given rather than computed;
	 * each call returns a fresh instance that the caller may change.
	 */
	public static Vector xVector() { return new Vector(1, 0, 0, 1); }
	public static Vector yVector() { return new Vector(0, 1, PI_DIV_2, 1); }
	public static Vector clearVector() { return new Vector(0, 0, 0, 0); }
	
	public static Vector vectorMul(Vector aV1, Vector aV2) {
		return new Vector((aV1.x * aV2.x), (aV1.y * aV2.y));
	}
	
	public static Vector vectorSub(Vector aV1, Vector aV2) {
		return new Vector((aV1.x - aV2.x), (aV1.y - aV2.y));
	}
	
	public static Vector vectorAdd(Vector aV1, Vector aV2) {
		return new Vector((aV1.x + aV2.x), (aV1.y() + aV2.y()));
	}
		
	public static Vector vectorSum(Vector... aVectors) {
		float x = 0;
		float y = 0;
		for (Vector v : aVectors) {
			x += v.x;
			y += v.y;
		}
		return new Vector(x, y);
	}
	
	/**
	 * Unit vector pointing from aV2 towards aV1; equal points give (0, 0) because getNormalized
	 * handles zero length.
	 */
	public static Vector vectorNormal(Vector aV1, Vector aV2) {
		Vector temp = vectorSub(aV1, aV2);
		return temp.getNormalized();

	}
	
	public static Vector vectorScale(Vector aV1, float aFactor) {
		return new Vector((aV1.x * aFactor), (aV1.y * aFactor));
	}

	public static float distanceBetween(Vector aV1, Vector aV2) {
		Vector temp = vectorSub(aV2, aV1);
		return temp.getSize();
	}
	
	/**
	 * Uses the cached lengths i of both vectors, so they must be current; acos of the dot product
	 * over the product of the lengths gives the unsigned angle, and a zero-length vector yields 0.
	 */
	public static float angleBetween(Vector aV1, Vector aV2) {
		float temp = aV1.i * aV2.i;
		float a; 
		
		//avoid division by 0
		if (temp == 0) a = 0; 
		else a = (float) Math.acos(vectorDotProduct(aV1, aV2) / temp);
	
		if (a < 0) a += PI_MUL_2;
		
		return(a);
	}
	
	/**
	 * Direction of the line from aV0 to aV1, measured from the +x axis in 0 to 2π; e.g. from (0,
	 * 0) to (0, -1), atan2 gives -π/2, which becomes 3π/2.
	 */
	public static float angleBetweenPoints(Vector aV0, Vector aV1) {
		float a = (float) Math.atan2(aV1.y - aV0.y, aV1.x - aV0.x);
		
		if(a < 0) a += PI_MUL_2;
		
		return(a);
	}
	
	/**
	 * Rotates (1, 0) through the angle of aV1 - aV0, giving the unit direction from aV0 to aV1.
	 */
	public static Vector vectorPointTo(Vector aV0, Vector aV1) {
		Vector temp = xVector();
		temp.rotate(vectorSub(aV1, aV0).getAngle());
		return temp;
	}
	
	/**
	 * Blends the previous direction aLastV towards the new unit direction by aSlide, so the result
	 * is usually shorter than 1; e.g. last (1, 0), new (0, 1) and slide 0.5 give (0.5, 0.5).
	 */
	public static Vector vectorPointTo(Vector aV0, Vector aV1, Vector aLastV, float aSlide) {
		Vector temp = xVector();
		temp.rotate(vectorSub(aV1, aV0).a);
		temp.setValues((aLastV.x + ((temp.x - aLastV.x) * aSlide)),
					   (aLastV.y + ((temp.y - aLastV.y) * aSlide)));
		return temp;
	}
		
	@Deprecated
	public static Vector vectorPointToDist(Vector aV0, Vector aV1, float aDist) {
		Vector temp = xVector();
		Vector escVec = vectorSub(aV1.getScaled(aDist), aV0);
		temp.rotate(escVec.getAngle());
		return temp;
	}
	
	@Deprecated
	public static float vectorAngle(Vector aV1, Vector aV2) {
		float temp = aV1.i * aV2.i;
		float a; 
		
		//avoid division by 0
		if (temp == 0) a = 0; 
		else a = (float) Math.acos(vectorDotProduct(aV1, aV2) / temp);
	
		if (a < 0) a += PI_MUL_2;
		
		return(a);
	}
	
	/**
	 * aAtValue 0 gives aV1 and 1 gives aV2; values outside 0..1 extrapolate, since nothing clamps
	 * them.
	 */
	public static Vector vectorSlide(Vector aV1, Vector aV2, float aAtValue) {
		return new Vector((aV1.x + ((aV2.x - aV1.x) * aAtValue)), (aV1.y + ((aV2.y - aV1.y) * aAtValue)));
	}
	
	/**
	 * Separate 2D vectors into the component along the normal (rN)
	 * and the remaining component (rT).
	 * @param aV The vector to be separated.
	 * @param aN Normal of the separation.
	 * @param aRN The result vector in the normal axis.
	 * @param aRT The result vector in the tangent axis.
	 */
	public static void separateVectors(Vector aV, Vector aN, Vector aRN, Vector aRT) {
		// The dot product equals the projected length only when aN has length 1, e.g. aV (3, 4)
		// with aN (0, 1) gives aRN (0, 4) and aRT (3, 0); either output may be null to skip it.
		Vector temp = vectorScale(aN, (vectorDotProduct(aV, aN)));
		if (aRN != null) aRN.set(temp);
		if (aRT != null) aRT.set(vectorSub(aV, temp));
	}
	
	public static Vector vectorReflect(Vector aV1, Vector aV2, float aFactor) {
		// Normalizes the caller's aV2 in place. When aV1 points against that normal, the result is
		// aFactor times aV1 minus twice its normal component, e.g. aV1 (1, -1), aV2 (0, 1) and
		// factor 1 give (1, 1); otherwise aV1 is only scaled.
		aV2.normalized();
		if(vectorDotProduct(aV1, aV2) < 0)
			return(vectorCombine(aV1, aV2, aFactor, (- 2 * vectorDotProduct(aV1, aV2) * aFactor)));
		else
			return(aV1.getScaled(aFactor)); 
	}
	
	public static Vector vectorCombine(Vector aV1, Vector aV2, float aFactor1, float aFactor2) {
		float x = (aV1.x * aFactor1) + (aV2.x * aFactor2);
		float y = (aV1.y * aFactor1) + (aV2.y * aFactor2);
		return new Vector(x, y);
	}
	
	public static float vectorDotProduct(Vector aV1, Vector aV2) {
		return ((aV1.x * aV2.x) + (aV1.y * aV2.y));
	}
	
	public static float vectorCrossProduct(Vector aV1, Vector aV2) {
		return ((aV1.x * aV2.y) - (aV1.y * aV2.x));
	}
	
	public static Vector vectorMoveOnAxis(float aDist, Vector aV, Vector aAxis) {
		return (new Vector((aV.x + (aAxis.x * aDist)),
						   (aV.y + (aAxis.y * aDist))));
	}
	
	public static Vector vectorAroundVector(Vector aMiddle, float aRadius, float aRad) {
		// Starts at the point aRadius to the right of aMiddle and rotates it about aMiddle by
		// aRad, counterclockwise for positive angles.
		return(rotateOnCenter(aRad, new Vector((aMiddle.x + aRadius), aMiddle.y), aMiddle));
	}
	
	public static Vector rotateOnCenter(float aRad, Vector aV0, Vector aV1) {
		Vector temp = vectorSub(aV0, aV1);
		temp.rotate(aRad);
		return(vectorAdd(temp, aV1));
	}
	
	public static boolean vectorCheckPosition(Vector aV0, Vector aV1, float aRadius) {
		return (distanceBetween(aV0, aV1) <= aRadius);
	}
	
	public static Vector lerp(Vector aV1, Vector aV2, float aValue) {
		return new Vector((aV1.x + ((aV2.x - aV1.x) * aValue)),
					   (aV1.y + ((aV2.y - aV1.y) * aValue)));
	}
	
	/**
	 * Interpolation for angles.
	 */
	public static Vector slerp(Vector aV1, Vector aV2, float aPosition) {
		float p = aPosition;
		// Only positions above 1 are clamped; values below 0 pass through.
		if (aPosition > 1.0F) p = 1.0F;
		
		float dot = vectorDotProduct(aV1.getNormalized(), aV2.getNormalized());
		
		float angle = (float) (Math.acos(dot) * p);
		// For unit inputs, rel becomes the unit direction perpendicular to aV1 on the side of aV2,
		// and the result turns aV1 by the fraction p of the angle between them; e.g. (1, 0) to (0,
		// 1) at 0.5 gives about (0.707, 0.707).
		Vector rel = vectorSub(aV2, aV1.getScaled(dot));
		
		rel.normalized();
		
		return vectorAdd(aV1.getScaled(cos(angle)), rel.getScaled(sin(angle)));
	}
	
	public static Vector cosInterp(Vector aV1, Vector aV2, float aPosition) {
		// p2 eases from 0 to 1 as aPosition goes from 0 to 1, slowly at both ends: 0.25 gives
		// about 0.146 and 0.5 gives 0.5.
		float p2 = (1 - cos(PI * aPosition)) * 0.5F;
		
		return (new Vector(aV1.x * (1 - p2) + aV2.x * p2,
						   aV1.y * (1 - p2) + aV2.y * p2));
	}
	
	public static Vector cubicInterp(Vector aV0, Vector aV1, Vector aV2, Vector aV3, float aPosition) {
		float p2;
		p2 = aPosition * aPosition;
		// Cubic through the middle two points: position 0 returns aV1, and at 1 the terms sum to
		// a1 + (aV0 - aV1 - a1) + (aV2 - aV0) + aV1 = aV2, while aV0 and aV3 only shape the curve.
		Vector a1 = vectorAdd(vectorSub(vectorSub(aV3, aV2), aV0), aV1);
		Vector a2 = vectorSub(vectorSub(aV0, aV1), a1);
		Vector a3 = vectorSub(aV2, aV0);
		return vectorSum(a1.getScaled(aPosition * p2), a2.getScaled(p2), a3.getScaled(aPosition), aV1);
	}
	
	private static float sin(float aAngle) {
		return (float) Math.sin(aAngle);
	}
	
	private static float cos(float aAngle) {
		return (float) Math.cos(aAngle);
	}
	
	public float x;
	public float y;
	/**
	 * These cached values are public like x and y, so writing x or y directly leaves them stale
	 * until a mutator recomputes them.
	 */
	public float a;
	public float i;
	
	private void calcIntensity() {
		i = (float) Math.sqrt((x * x) + (y * y));
	}
	
	private void calcAngle() {
		a = (float) Math.atan2(y, x);
		if (a < 0) a += PI_MUL_2;
	}
	
	/**
	 * Copies the cached angle and length as well, without recomputing them; getCopy, getRotated
	 * and getScaled rely on this.
	 */
	private Vector(Vector aSrc) {
		x = aSrc.x;
		y = aSrc.y;
		a = aSrc.a;
		i = aSrc.i;
	}
	
	private Vector(float aX, float aY, float aAngle, float aIntensity) {
		x = aX;
		y = aY;
		a = aAngle;
		i = aIntensity;
	}
	
	public Vector(float aX, float aY) {
		x = aX;
		y = aY;
		calcIntensity();
		calcAngle();
	}
	
	/**
	 * Unit vector at the given angle: i is set to 1 before setAngle builds x and y from it.
	 */
	public Vector(float aAngle) {
		setIntensity(1, aAngle);
	}
	
	public void setX(float aX) {
		this.x = aX;
		calcIntensity();
		calcAngle();
	}
	
	public void setY(float aY) {
		this.y = aY;
		calcIntensity();
		calcAngle();
	}
	
	public void setValues(float aX, float aY) {
		x = aX;
		y = aY;
		calcIntensity();
		calcAngle();
	}
	
	public void addValues(float aX, float aY) {
		x += aX;
		y += aY;
		calcIntensity();
		calcAngle();
	}
	
	public void setIntensity(float aValue, float aAngle) {
		i = aValue;
		setAngle(aAngle);
	}
	
	/**
	 * Rebuilds x and y from the cached length i at the new angle, so i must already be correct;
	 * e.g. i 2 and angle π/2 give about (0, 2). The angle is stored as given, not mapped into 0 to
	 * 2π.
	 */
	public void setAngle(float aAngle) {
		x = i;
		y = 0;
		
		float s = Vector.sin(aAngle);
		float c = Vector.cos(aAngle);
		float temp = (x * c) - (y * s);
		y = (y * c) + (x * s);	
		x = temp;
		a = aAngle;
	}
	
	/**
	 * Copies the four values, so later changes to aTarget do not affect this vector.
	 */
	public void set(Vector aTarget) {
		x = aTarget.x;
		y = aTarget.y;
		i = aTarget.i;
		a = aTarget.a;
	}
	
	public boolean checkTo(Vector aTarget, float aRadius) {
		return vectorCheckPosition(this, aTarget, aRadius);
	}
	
	public boolean checkTo(Vector aTarget) {
		return vectorCheckPosition(this, aTarget, 0);
	}
	
	public Vector getNormalized() {
		float norm;
		// A zero-length vector gives (0, 0) instead of dividing by zero.
		if (i > 0) norm = 1 / i;
		else norm = 0;
		return(new Vector((x * norm), (y * norm)));
	}
	
	public Vector getCopy() {
		return new Vector(this);
	}
	
	/**
	 * Recomputes the length from x and y instead of reading i and throws for a zero vector;
	 * scaling keeps the direction, so a is left as it is.
	 */
	public void normalize() throws Exception {
		float norm = (float) Math.sqrt((x * x) + (y * y));
		if(norm > 0) norm = 1 / norm;
		else throw new Exception("Empty Normal.");
		x *= norm;
		y *= norm;
		i = 1;
		return;
	}
	
	/**
	 * Like normalize, but a zero vector stays at (0, 0) instead of throwing.
	 */
	public void normalized() {
		float norm = (float) Math.sqrt((x * x) + (y * y));
		if(norm > 0) norm = 1 / norm;
		else norm = 0;
		x *= norm;
		y *= norm;
		i = 1;
	}
	
	/**
	 * Negation keeps the length, so only the angle is recomputed; e.g. an angle of π/2 becomes
	 * 3π/2.
	 */
	public void invert() {
		x = -x;
		y = -y;
		calcAngle();
	}
	
	public void invertY() {
		y = -y;
		calcAngle();
	}
	
	public void invertX() {
		x = -x;
		calcAngle();
	}
	
	public Vector getRotated(float aAngle) {
		Vector temp = new Vector(this);
		temp.rotate(aAngle);
		return temp;
	}
	
	public Vector getScaled(float aFactor) {
		Vector temp = new Vector(this);
		temp.scale(aFactor);
		return temp;
	}
	
	public Vector getPerpendicular() {
		return(new Vector(-y, x));
	}
	
	public Vector getInverted() {
		return new Vector(-x, -y);
	}
	
	public Vector getInvertedX() {
		return new Vector(-x, y);
	}
	
	public Vector getInvertedY() {
		return new Vector(x, -y);
	}
	
	public void add(Vector aTarget) {
		x += aTarget.x;
		y += aTarget.y;
		calcAngle();
		calcIntensity();
	}
	
	public void sub(Vector aTarget) {
		x -= aTarget.x;
		y -= aTarget.y;
		calcAngle();
		calcIntensity();
	}
	
	/**
	 * Only the length is recomputed; the angle a is kept as it was.
	 */
	public void scale(float aFactor) {
		x *= aFactor;
		y *= aFactor;
		calcIntensity();
	}
	
	public void slide(Vector aTarget, float aAtVal) {
		x += (aTarget.x - x) * aAtVal;
		y += (aTarget.y - y) * aAtVal;
		calcIntensity();
		calcAngle();
	}
	
	public void moveOnAxis(Vector aAxis, float aDist) {
		x += aAxis.x * aDist;
		y += aAxis.y * aDist;
		calcIntensity();
		calcAngle();
	}
	
	public void clear() {
		x = 0;
		y = 0;
		i = a = 0;
	}
	
	/**
	 * Set this vector as Clear Vector. (0, 0)
	 */
	public void setClearVect() {
		x = 0;
		y = 0;
		i = a = 0;
	}
	
	/**
	 * Set this vector as X Vector. (1, 0)
	 */
	public void setXVect() {
		x = 1;
		y = 0;
		a = 0;
		i = 1;
	}
	
	/**
	 * Set this vector as Y Vector. (0, 1)
	 */
	public void setYVect() {
		x = 0;
		y = 1;
		a = PI_DIV_2;
		i = 1;
	}
	
	/**
	 * Counterclockwise rotation of x and y; i stays valid because rotation keeps the length, and a
	 * is increased without wrapping, so it can move outside 0 to 2π.
	 */
	public void rotate(float aAngle) {
		a += aAngle;
		
		float s = sin(aAngle);
		float c = cos(aAngle);
		
		float temp = (x * c) - (y * s);	
		y = (y * c) + (x * s);
		x = temp;
	}
	
	/**
	 * When aAffectAngle is true, a is then recomputed from x and y, which also wraps it into 0 to
	 * 2π.
	 */
	public void rotate(float aAngle, boolean aAffectAngle) {
		a += aAngle;
		
		float s = sin(aAngle);
		float c = cos(aAngle);
		
		float temp = (x * c) - (y * s);	
		y = (y * c) + (x * s);
		x = temp;
		
		if (aAffectAngle) calcAngle();
	}
	
	/**
	 * Rotates this vector as a point about aTarget, then copies the result and its cached values
	 * into this.
	 */
	public void rotateAround(float aAngle, Vector aTarget) {
		Vector temp = vectorSub(this, aTarget);
		temp.rotate(aAngle);
		temp.add(aTarget);
		this.set(temp);
	}
	
	public void pointTo(Vector aLastLook, Vector aThisLook) {
		set(vectorPointTo(aLastLook, aThisLook));
	}
	
	/**
	 * This vector's current value serves as the previous direction, so repeated calls ease it
	 * towards the new direction.
	 */
	public void pointTo(Vector aThisLook, Vector aNextLook, float aSlide) {
		set(vectorPointTo(aThisLook, aNextLook, this, aSlide));
	}
	
	public float getAngle() { return this.a; }
	public float getSize() {
		return this.i;
	}
	public float getX() {
		return this.x;
	}
	public float getY() {
		return this.y;
	}
	public float x() {
		return this.x;
	}
	public float y() {
		return this.y;
	}
	public float i() {
		return this.i;
	}
	public float a() {
		return this.a;
	}
	
	@Override
	public String toString() {
		return "(" + x + "; " + y + ") - (" + a + " rad; " + i + ")";
	}
}
