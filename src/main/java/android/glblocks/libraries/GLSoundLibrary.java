/*
 * Sound library that loads one sound per public static int field of a resource class and can stop
 * playback across its sounds.
 */
package android.glblocks.libraries;

import android.content.Context;
import android.glblocks.sound.GLSound;

import java.lang.reflect.Field;
import java.util.Collection;

public class GLSoundLibrary extends GLLibrary<GLSoundLibrary, GLSound>
{
	public GLSoundLibrary(Context context) {
		super(context);
	}
	
	/**
	 * list() returns the name map's values, so only sounds that have a name are reached here.
	 */
	public void stopAll() {
		Collection<GLSound> list = list();
		for (GLSound sl : list)
			sl.stopAll();
	}
	
	public void loadAllSoundsFromResources(Class<?> rType)
	{
		Field[] IDFields = rType.getFields();
		int[] list = new int[IDFields.length];
		try{
			for(int f = 0; f < IDFields.length; f++)
				list[f] = IDFields[f].getInt(null);
		}catch(Exception e){}
		
		for (int f : list)
			addNewFromResource(f);
	}
}
