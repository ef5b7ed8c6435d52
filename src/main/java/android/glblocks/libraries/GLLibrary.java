/*
 * Keeps a collection of items of one type, indexed both by integer id and by name. Items are
 * created reflectively by newItem, which stores them under a resource id or under the next
 * automatic id. The public add methods then load each item from an asset or a resource. Items hold
 * a back-reference to their library and call exchange when renamed, so the name map follows each
 * rename. build and destroy walk every id-indexed item, and destroy also empties both maps.
 */
package android.glblocks.libraries;

import android.content.Context;
import android.util.SparseArray;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings({"unchecked"})
public abstract class GLLibrary<L extends GLLibrary<L, I>, I extends GLLibraryItem<L, I>>
{
	// Primary index that every created item enters; build and destroy walk it in ascending key
	// order.
	private SparseArray<I> itemsId;
	// Holds only items with a non-empty name; a later item with the same name replaces the earlier
	// one here but stays in itemsId.
	private HashMap<String, I> itemsName;
	private Context context;
	private int nextId;
	
	protected Collection<I> list() {
		return itemsName.values();
	}
	
	protected final Context context() {
		return context;
	}
	
	public final I get(String name) {
		return itemsName.get(name);
	}
	
	public final I get(int id) {
		return itemsId.get(id);
	}
	
	// Called from GLLibraryItem.setName after the name has changed: it drops the old key, then
	// adds the new one only if the new name is non-empty.
	protected final void exchange(I item, String oldName) {
		itemsName.remove(oldName);
		if (item.containsName())
			itemsName.put(item.getName(), item);
	}
	
	public final void remove(int id) {
		I item = itemsId.get(id);
		if (item != null) {
			itemsName.remove(item.getName());
			itemsId.remove(id);
		}
	}
	
	// Loads each file in the asset directory that has an extension and names it after the text
	// before its first dot. For example, "hero.walk.png" gets the name "hero", and "README" is
	// skipped because it has no dot. An IOException from listing the directory leaves the library
	// unchanged.
	public final void addAllFromAssetDir(String dirName) {
		try {
			String[] list = context.getAssets().list(dirName);
			for (int i=0; i < list.length; i++) {
				String[] nameParts = list[i].split("\\.");
				String name = nameParts[0];
				if (nameParts.length > 1)
					addNewFromAsset(dirName+"/"+list[i], name);
			}
		} catch (IOException ex) {}
	}
	
	public final void addNewFromAsset(String fileName, String name) {
		I item = newItem(-1);
		item.loadFromAsset(context, fileName);
		// The item is registered before it has a name, so setting the name here goes through
		// exchange to enter the name map.
		item.setName(name);
	}
	
	public final void addNewFromResource(int resourceId) {
		I item = newItem(resourceId);
		item.loadFromResource(context, resourceId);
	}
	
	protected I newItem(int id) {
		I item = null;
		try {
			// Reads the second type argument (I) from the runtime class's generic superclass, so
			// this needs a subclass that extends GLLibrary directly with concrete type arguments,
			// as the libraries in this package do.
			Class<I> itemClass = (Class<I>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[1];
			// The item class needs a public constructor whose single parameter is exactly this
			// library's runtime class.
			item = itemClass.getConstructor(new Class[]{getClass()}).newInstance(this);
			// A negative id asks for an automatic id taken from nextId; resource ids are kept as
			// given.
			if (id < 0) {
				id = nextId;
				nextId += 1;
			}
			itemsId.put(id, item);
			if (item.containsName())
				itemsName.put(item.getName(), item);
		} catch (Exception ex) {item = null;}
		// Null when the reflective lookup or the construction throws.
		return item;
	}
	
	public GLLibrary(Context context)
	{
		this.context = context;
		itemsId = new SparseArray<I>();
		itemsName = new HashMap<String, I>();
		this.nextId = 0;
	}

	public void build(GL10 gl) {
		for (int i=0; i < itemsId.size(); i++) {
			I item = itemsId.get(itemsId.keyAt(i));
			item.build(gl);
		}
	}
	
	public void destroy() {
		for (int i=0; i < itemsId.size(); i++) {
			I item = itemsId.get(itemsId.keyAt(i));
			item.destroy();
		}
		itemsId.clear();
		itemsName.clear();
	}
}
