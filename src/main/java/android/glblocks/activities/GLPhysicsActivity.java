/*
 * Base activity variant whose world is a GLPhysicsWorld, kept in a second field beside the
 * inherited world so that getWorld can return the physics type. Both startGLScene overloads set
 * world and physicsWorld together. They must run before setWorldAcceleration, which copies a
 * non-null vector's x and y into the world and ignores null.
 */
package android.glblocks.activities;

import android.glblocks.managers.GLBlocksManager;
import android.glblocks.types.SceneData;
import android.glblocks.types.Vector;
import android.glblocks.world.physics.objects.GLPhysicsWorld;

public class GLPhysicsActivity extends GLBaseActivity
{
	
	private GLPhysicsWorld physicsWorld;
	
	@Override
	public GLPhysicsWorld getWorld()
	{
		return physicsWorld;
	}
	
	public void setWorldAcceleration(Vector a)
	{
		if (a != null)
			physicsWorld.setA(a.x, a.y);
	}
	
	public void startGLScene(GLPhysicsWorld world)
	{
		this.world = world;
		this.physicsWorld = world;
		this.camera = world.getCamera();
		this.lib = world.getContextData().getMatLib(0);
		this.fontLib = world.getContextData().getFontLib(0);
		this.soundLib = world.getContextData().getSoundLib(0);
	}
	
	public void startGLScene(Class<?> dClass)
	{
		SceneData sData = GLBlocksManager.startNewPhysicsScene(this, dClass);
		physicsWorld = (GLPhysicsWorld) sData.world;
		world = sData.world;
		camera = sData.camera;
		lib = sData.lib;
		fontLib = sData.fontLib;
		soundLib = sData.soundLib;
		viewer = sData.viewer;
	}
}
