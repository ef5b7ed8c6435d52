/*
 * Measures the time between a start call and an end call in seconds, scales it by a multiplier,
 * and keeps the reciprocal for per-second rates. The constructor already calls start, so end may
 * be called without an explicit start; the results are read afterwards through progressed and
 * invProgressed.
 */
package android.glblocks.types;

public class Times {	
	private static final float MILISECS = 1000F;
	private static final float DIVIDE_MILISECS = 0.001F;
	
	private double start = -1;
	private double end = 1;
	
	private float multiplier = 1;
	
	@Deprecated	public float 	progressed 		= Float.MIN_VALUE;
	@Deprecated	public float	invProgressed;
	
				private float	progressedUnmultiplied = Float.MIN_VALUE;
	
	public Times() {
		start();
	}
	
	public void start() { start = System.currentTimeMillis(); }
	
	public void end() {
		end = System.currentTimeMillis();
		// Milliseconds times 0.001 gives seconds, e.g. 1016 - 1000 = 16 ms gives 0.016; with
		// multiplier 2, progressed is 0.032 and invProgressed is 31.25.
		progressedUnmultiplied = (float) ((end - start) * DIVIDE_MILISECS);
		progressed = progressedUnmultiplied * multiplier;
		// Zero or negative elapsed time becomes the smallest positive float, so progressed is
		// never zero. Its inverse would overflow, so it is clamped to the largest float.
		if (progressed <= 0) progressed = Float.MIN_VALUE;
    	if (progressed > Float.MIN_VALUE) invProgressed = 1F / progressed;
    	else invProgressed = Float.MAX_VALUE;
	}
	
	public float progressed() {
		return progressed;
	}
	
	public float progressedUnmultiplied() {
		return progressedUnmultiplied;
	}
	
	@Deprecated
	public double getProgressed() {
		return progressed;
	}
	
	@Deprecated
	public double getInvProgressed() {
		return invProgressed;
	}
	
	public float invProgressed() {
		return invProgressed;
	}
	
	public float getMultiplier() {
		return multiplier;
	}
	
	public void setMultiplier(float aValue) {
		multiplier = aValue;
	}
}
