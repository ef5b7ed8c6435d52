/*
 * Abstract base for objects saved to and loaded from a MemoryStream; the stream constructor loads
 * at once.
 */
package data.structures.persistent;

import data.structures.MemoryStream;

public abstract class PersistentObject {
	
	protected abstract void saveToStream(MemoryStream stream);
	protected abstract void loadFromStream(MemoryStream stream);
	
	public PersistentObject(MemoryStream stream) {
		loadFromStream(stream);
	}
	
	public PersistentObject() { }

}
