/*
 * Immutable rectangle built from a centre point and size, with its edges derived from half the
 * width and height, so (0, 0, 4, 2) gives left -2, right 2, bottom -1 and top 1.
 */
package android.glblocks.types;

/**
 * Defines an immutable Rectangle within floating numbers.
 */
public class FloatRect {
	public final float x;
	public final float y;
	public final float width;
	public final float height;
	public final float left;
	public final float right;
	public final float bottom;
	public final float top;
	
	public FloatRect(float aX, float aY, float aWidth, float aHeight) {
		float half1 = aWidth * 0.5F;
		float half2 = aHeight * 0.5F;
		x = aX;
		y = aY;
		width = aWidth;
		height = aHeight;
		left = aX - half1;
		right = aX + half1;
		bottom = aY - half2;
		top	=  aY + half2;
	}
}
