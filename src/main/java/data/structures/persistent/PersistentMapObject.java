/*
 * Base for named entries of a PersistentHashMap: each keeps its parent map and a name, and
 * subclasses read and write their own fields through the two stream hooks, which do nothing here.
 */
package data.structures.persistent;

import data.structures.MemoryStream;

public abstract class PersistentMapObject extends PersistentObject {
	
	//==================================================
	// Atributos
	
	private String name;
	private PersistentHashMap parent;
	
	//==================================================
	// Construtores

	protected PersistentMapObject(PersistentHashMap parent,MemoryStream stream) {
		// Read once, here, with the parent already set.
		super();
		this.parent = parent;
		// PersistentHashMap.loadElementsFromStream keys the new object by getName right after this
		// returns, so an override must set the name during this read.
		loadFromStream(stream);
	}
	
	protected PersistentMapObject(PersistentHashMap parent) {
		this.parent = parent;
	}
	
	//==================================================
	// Métodos
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final PersistentHashMap getParent() {
		return parent;
	}

	//==================================================
	// Métodos virtuais
	
	protected void saveToStream(MemoryStream stream) { }
	protected void loadFromStream(MemoryStream stream) { }

}
