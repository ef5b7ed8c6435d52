/*
 * Serializes the declared fields of the runtime class into a MemoryStream by reflection, and loads
 * them back. Only fields whose type is exactly String, Integer, Float, Boolean or SavedObject are
 * handled, so primitive int fields and fields typed as a SavedObject subclass are skipped. Loading
 * must walk the same getDeclaredFields order as saving, because the stream holds values with no
 * field names. The Android file methods wrap these two calls around a temporary stream.
 */
package androidsimple.datastructures;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Field;

public class SavedObject{
	
	public final void saveToStream(MemoryStream file){
		try{
			Field [] list = this.getClass().getDeclaredFields();
			for (int i = 0; i != list.length; i++){
				boolean wasAccessible = list[i].isAccessible();
				list[i].setAccessible(true);
				// A null String is saved as empty, and a null SavedObject is skipped, as loading
				// skips it. A null number or Boolean throws here, and the catch silently stops
				// saving the remaining fields.
				if (list[i].getType() == String.class) file.writeStringWithSize(list[i].get(this) == null ? "" : list[i].get(this).toString());
				// Integer becomes 4 big-endian bytes and Float its 4-byte IEEE bits; Boolean is
				// one byte, 1 or 0.
				if (list[i].getType() == Integer.class) file.writeInteger((Integer)list[i].get(this));
				if (list[i].getType() == Float.class) file.writeFloat((Float)list[i].get(this));
				if (list[i].getType() == Boolean.class) file.writeBoolean((Boolean)list[i].get(this));
				if (list[i].getType() == SavedObject.class && list[i].get(this) != null) ((SavedObject)list[i].get(this)).saveToStream(file);
				list[i].setAccessible(wasAccessible);
			}
		}catch(Exception exc){
		}
	}
	
	public final void loadFromStream(MemoryStream file){
		try{
			Field [] list = this.getClass().getDeclaredFields();
			for (int i = 0; i != list.length; i++){
				boolean wasAccessible = list[i].isAccessible();
				list[i].setAccessible(true);
				// readString takes a 4-byte length, then that many ISO-8859-1 bytes, so a null
				// saved as "" loads back as "".
				if (list[i].getType() == String.class) list[i].set(this, file.readString());
				if (list[i].getType() == Integer.class) list[i].set(this, file.readInteger());
				if (list[i].getType() == Float.class) list[i].set(this, file.readFloat());
				if (list[i].getType() == Boolean.class) list[i].set(this, file.readBoolean());
				// Only an existing nested instance is filled, so a null field is skipped here just
				// as when saving.
				if (list[i].getType() == SavedObject.class)
					if (list[i].get(this) != null) ((SavedObject)list[i].get(this)).loadFromStream(file);
				list[i].setAccessible(wasAccessible);
			}
		}catch(Exception exc){
		}
	}

	public final void saveToAndroidFile(Context context, String toSave){
		MemoryStream stream = new MemoryStream();
		saveToStream(stream);
		try {
			stream.saveToAndroidFile(context, toSave);
		} catch (IOException e) {
			e.printStackTrace();
		}
		stream.free();
	}
	
	public final void loadFromAndroidFile(Context context, String toLoad){
		MemoryStream stream = new MemoryStream();
		try {
			stream.loadFromAndroidFile(context, toLoad);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the file was empty or missing, the first read runs past the data and the catch leaves
		// the fields unchanged.
		loadFromStream(stream);
		stream.free();
	}
	
	
}
