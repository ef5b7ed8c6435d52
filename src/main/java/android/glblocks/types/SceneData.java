/*
 * Immutable bundle of the world, material, font and sound libraries, viewer and camera that make
 * up one scene. The shorter constructor leaves the font and sound libraries null. validScene
 * requires only the world, viewer and camera to be non-null, so a scene that passes it may still
 * have null libraries.
 */
package android.glblocks.types;

import android.glblocks.components.GLViewer;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLWorld;

public class SceneData {
	public final GLWorld 			world;
	public final GLMaterialLibrary 	lib;
	public final GLFontLibrary		fontLib;
	public final GLSoundLibrary		soundLib;
	public final GLViewer			viewer;
	public final GLCamera			camera;
	
	public SceneData(GLWorld aWorld, GLMaterialLibrary aLib,
			GLFontLibrary aFontLib, GLSoundLibrary aSoundLib,
			GLViewer aViewer, GLCamera aCamera) {
		world = aWorld;
		lib = aLib;
		fontLib = aFontLib;
		soundLib = aSoundLib;
		viewer = aViewer;
		camera = aCamera;
	}
	
	public SceneData(GLWorld aWorld, GLMaterialLibrary aLib,
			GLViewer aViewer, GLCamera aCamera) {
		world = aWorld;
		lib = aLib;
		fontLib = null;
		soundLib = null;
		viewer = aViewer;
		camera = aCamera;
	}
	
	public boolean validScene() {
		return (world != null && viewer != null && camera != null);
	}
}
