/*
 * Base for library items: it holds an optional back-reference to the owning library and a name,
 * and declares the build, destroy and load hooks that the library calls.
 */
package android.glblocks.libraries;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings({"unchecked"})
public abstract class GLLibraryItem<L extends GLLibrary<L, I>, I extends GLLibraryItem<L, I>>
{
	private L library;
	private String name;
	
	public boolean inLibrary() {return library != null;}
	public L getLibrary() {return library;}
	public String getName() {return name;}
	public boolean containsName() {return ((name != null) && name.length() > 0);}
	
	// Passes the old name to exchange so that the library's name index drops the old key before it
	// adds the new one.
	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		if (library != null)
			library.exchange((I)this, oldName);
	}
	
	public GLLibraryItem(L library)	{this.library = library;}
	public GLLibraryItem()			{}
	
	public abstract void build(GL10 gl);
	public abstract void destroy();
	public abstract void loadFromAsset(Context context, String fileName);
	public abstract void loadFromResource(Context context, int resourceId);
}
