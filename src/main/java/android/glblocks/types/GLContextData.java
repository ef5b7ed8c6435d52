/*
 * Keeps the resources of one GL context: ordered lists of material, font and sound libraries, a
 * list of arbitrary data objects, optional music, the Android context and, when built from one,
 * the world. Libraries are addressed by their insertion index, and replacing or removing one
 * through this class destroys the old library. buildAll and destroyAll walk the three lists in the
 * same order, materials, then fonts, then sounds, and destroyAll also destroys the music when it
 * is set.
 */
package android.glblocks.types;

import android.content.Context;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.sound.GLMusic;
import android.glblocks.world.objects.GLWorld;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLContextData {
	private Context context;
	private List<GLMaterialLibrary> matLibs;
	private List<GLFontLibrary> fontLibs;
	private List<GLSoundLibrary> soundLibs;
	private List<Object> data;
	private GLMusic music;
	
	private GLWorld world;
	
	public GLContextData(Context aContext) {
		context = aContext;
		matLibs = new ArrayList<GLMaterialLibrary>();
		fontLibs = new ArrayList<GLFontLibrary>();
		soundLibs = new ArrayList<GLSoundLibrary>();
		data = new ArrayList<Object>();
	}
	/**
	 * The Android context is read from the world, so aWorld must not be null.
	 */
	public GLContextData(GLWorld aWorld) {
		this(aWorld.getContext());
		world = aWorld;
	}
	
	public void addSoundLib(GLSoundLibrary aLib) {
		soundLibs.add(aLib);
	}
	public void setSoundLib(int aIndex, GLSoundLibrary aLib) {
		// List.set returns the previous entry, which is destroyed here, so a replaced library must
		// not be used afterwards; an index outside 0..size-1 throws IndexOutOfBoundsException
		// before anything is destroyed.
		GLSoundLibrary lib = soundLibs.set(aIndex, aLib);
		if (lib != null) lib.destroy();
	}
	public void removeSoundLib(int aIndex) {
		// remove(int) shifts later libraries down by one, so their indices change.
		GLSoundLibrary lib = soundLibs.remove(aIndex);
		if (lib != null) lib.destroy();
	}

	public void addFontLib(GLFontLibrary aLib) {
		fontLibs.add(aLib);
	}
	public void setFontLib(int aIndex, GLFontLibrary aLib) {
		GLFontLibrary lib = fontLibs.set(aIndex, aLib);
		if (lib != null) lib.destroy();
	}
	public void removeFontLib(int aIndex) {
		GLFontLibrary lib = fontLibs.remove(aIndex);
		if (lib != null) lib.destroy();
	}
	
	public void addMatLib(GLMaterialLibrary aLib) {
		matLibs.add(aLib);
	}
	public void setMatLib(int aIndex, GLMaterialLibrary aLib) {
		GLMaterialLibrary lib = matLibs.set(aIndex, aLib);
		if (lib != null) lib.destroy();
	}
	public void removeMatLib(int aIndex) {
		GLMaterialLibrary lib = matLibs.remove(aIndex);
		if (lib != null) lib.destroy();
	}
	
	public void addData(Object aData) {
		data.add(aData);
	}
	public void removeData(int aIndex) {
		// Unlike the library removals, removed data is only dropped from the list and is not
		// destroyed.
		data.remove(aIndex);
	}
	
	public GLMaterialLibrary getMatLib(int aIndex) {
		return matLibs.get(aIndex);
	}
	public GLFontLibrary getFontLib(int aIndex) {
		return fontLibs.get(aIndex);
	}
	public GLSoundLibrary getSoundLib(int aIndex) {
		return soundLibs.get(aIndex);
	}
	
	public GLMusic getMusic() {
		return music;
	}
	
	public void setMusic(GLMusic aMusic) {
		music = aMusic;
	}
	
	public void destroyAll() {
		for (GLMaterialLibrary lib : matLibs)
			lib.destroy();
		for (GLFontLibrary lib : fontLibs)
			lib.destroy();
		for (GLSoundLibrary lib : soundLibs)
			lib.destroy();
		
		if (music != null) music.destroy();
	}
	
	/**
	 * Each library is built with the given GL10 in list order.
	 */
	public void buildAll(GL10 aGL) {
		for (GLMaterialLibrary lib : matLibs)
			lib.build(aGL);
		for (GLFontLibrary lib : fontLibs)
			lib.build(aGL);
		for (GLSoundLibrary lib : soundLibs)
			lib.build(aGL);
	}
	
	public List<Object> getData() {
		// Returns the internal list itself, so changes the caller makes alter this object's data.
		return data;
	}
	
	public GLWorld getWorld() {
		return world;
	}
	
	public Context getContext() {
		return context;
	}
}
