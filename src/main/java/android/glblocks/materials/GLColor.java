package android.glblocks.materials;

import android.graphics.Color;

/**
 * Colour with red, green, blue and alpha from 0 to 1. A new colour is opaque white.
 */
public class GLColor {
	private float red = 1, green = 1, blue = 1, alpha = 1;

	public void setColor(float r, float g, float b) {
		red = r;
		green = g;
		blue = b;
	}

	public void setColor(float r, float g, float b, float a) {
		setColor(r, g, b);
		alpha = a;
	}

	/** An Android colour int, its alpha included. */
	public void setColor(int color) {
		setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
				Color.alpha(color) / 255f);
	}

	/** An Android colour int, with the given alpha instead of its own. */
	public void setColor(int color, float alpha) {
		setColor(color);
		this.alpha = alpha;
	}

	public void setAlpha(float a) {
		alpha = a;
	}

	public float getColorR() { return red; }
	public float getColorG() { return green; }
	public float getColorB() { return blue; }

	/** The four values in the order glColor4f takes them. */
	public float[] getGLColorData() {
		return new float[] { red, green, blue, alpha };
	}

	/** Scales red, green and blue by 1 - amount: 0.2 keeps 80% of each, 1 gives black. */
	public void darker(float amount) {
		float keep = Math.max(0, 1 - amount);
		setColor(red * keep, green * keep, blue * keep);
	}
}
