/*
 * Library of GLFont items, with all storage, lookup and loading inherited from GLLibrary.
 */
package android.glblocks.libraries;

import android.content.Context;
import android.glblocks.materials.GLFont;

public class GLFontLibrary extends GLLibrary<GLFontLibrary, GLFont> {
	public GLFontLibrary(Context context) {
		super(context);
	}
}
