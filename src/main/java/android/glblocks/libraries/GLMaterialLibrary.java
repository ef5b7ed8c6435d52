/*
 * Material library that either creates one material per public static int field of a resource
 * class, loading each texture from that id, or creates one material from a file through its
 * texture.
 */
package android.glblocks.libraries;

import android.content.Context;
import android.glblocks.materials.GLMaterial;

import java.lang.reflect.Field;

public class GLMaterialLibrary extends GLLibrary<GLMaterialLibrary, GLMaterial>
{
	public GLMaterialLibrary(Context context) {
		super(context);
	}
	
	public void loadAllMaterialsFromRes(Context context, Class<?> rType)
	{
		// getInt(null) reads static fields; each value then serves both as the library id and as
		// the texture resource id.
		Field[] IDFields = rType.getFields();
		int[] list = new int[IDFields.length];
		try{
			for(int f = 0; f < IDFields.length; f++)
				list[f] = IDFields[f].getInt(null);
		}catch(Exception e){}
		
		for (int f : list)
			newItem(f).getTexture().loadFromRes(f, context);
	}
	
	public void addNewMaterialTextureAsset(String fileName) {
		newItem(-1).getTexture().loadFromFile(fileName, context());
	}
}
