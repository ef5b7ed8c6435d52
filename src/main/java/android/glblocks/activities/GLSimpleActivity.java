/*
 * Base activity variant that attaches a plain GLWorld. It either takes an existing world with its
 * camera and the first library of each kind from its context data, or uses a new scene built by
 * GLBlocksManager from a class, which also supplies the viewer.
 */
package android.glblocks.activities;

import android.glblocks.managers.GLBlocksManager;
import android.glblocks.types.SceneData;
import android.glblocks.world.objects.GLWorld;

public class GLSimpleActivity extends GLBaseActivity
{
	public void startGLScene(GLWorld world)
	{
		this.world = world;
		this.camera = world.getCamera();
		// Always uses the first material, font and sound library of the world's context.
		this.lib = world.getContextData().getMatLib(0);
		this.fontLib = world.getContextData().getFontLib(0);
		this.soundLib = world.getContextData().getSoundLib(0);
	}
	
	public void startGLScene(Class<?> dClass)
	{
		SceneData sData = GLBlocksManager.startNewPhysicsScene(this, dClass);
		world = sData.world;
		camera = sData.camera;
		lib = sData.lib;
		fontLib = sData.fontLib;
		soundLib = sData.soundLib;
		viewer = sData.viewer;
	}
}
