package android.glblocks.functions;

import java.util.Random;

public class Numbers {
	private static final Random RAND = new Random();

	// from 0 to max - 1
	public static int random(int max) { return RAND.nextInt(max); }

	// from 0 up to, not including, max
	public static float random(float max) { return RAND.nextFloat() * max; }

	// t = 0 gives a, t = 1 gives b
	public static float lerp(float a, float b, float t) { return a + (b - a) * t; }
}
