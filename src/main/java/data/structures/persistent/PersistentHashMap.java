package data.structures.persistent;

import data.structures.MemoryStream;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Map of persistent objects keyed by each object's name. The file holds the header written by
 * saveToStream, then the element count, then each element in turn.
 */
public class PersistentHashMap<K,V> extends HashMap<String,PersistentMapObject> {
	
	//==================================================
	// Atributos
	
	private static final long serialVersionUID = 1L;
	private Class<PersistentMapObject> objectType;
	private String fileName;
	
	//==================================================
	// Construtores
	
	protected PersistentHashMap(String fileName,Class<PersistentMapObject> classType) {
		super();
		this.objectType = classType;
		this.fileName = fileName;
		// load() runs inside this constructor, so a subclass's loadFromStream override executes
		// before that subclass's own field initializers.
		load();
	}
	
	//==================================================
	// Métodos
	
	private final void saveElementsToStream(MemoryStream stream) {
		//escrever a quantidade de objectos na stream
		stream.writeInteger(size());
		//percorrer todos os objectos guardando-os
		//na stream
		for(Map.Entry<String,PersistentMapObject> entry : entrySet()) {
			entry.getValue().saveToStream(stream);
		}
	}
	
	private final void loadElementsFromStream(MemoryStream stream) {
		//percorrer todos os objectos criando-os e
		//lendo-os da stream
		int count = stream.readInteger();
		for(int i = 0; i != count; i++) {
			try {
				// The element type must declare a (PersistentHashMap, MemoryStream) constructor.
				// An element whose construction throws is skipped and the loop goes on.
				Constructor<PersistentMapObject> constructor = objectType.getDeclaredConstructor(PersistentHashMap.class,MemoryStream.class);
				PersistentMapObject o = constructor.newInstance(this,stream);
				// Keyed by name, so when two elements share a name the one read last is kept.
				put(o.getName(),o);
			} catch (Exception e) { }
		}
	}
	
	public final void save() {
		//se nao tiver ficheiro para guardar nao vale a
		//pena criar a stream nem fazer nada
		if(fileName != null) {
			//se o ficheiro nao existir, deve cria-lo
			File file = new File(fileName);
			if(!file.exists()) {
				// Its folder is made first, when it is missing.
				try { file.getAbsoluteFile().getParentFile().mkdirs(); file.createNewFile(); }
				catch (IOException e) {  }  
			}
			//criar a stream e guardar os valores na
			//mesma
			MemoryStream stream = new MemoryStream();
			// The header goes before the elements because load() reads them back in that same
			// order.
			saveToStream(stream);
			saveElementsToStream(stream);
			stream.saveToFile(fileName);
			stream.free();
		}
	}
	
	public final void load() {
		//se existir ficheiro atribuido, carregar da mesma forma
		if(fileName != null) {
			//se o ficheiro nao existir, deve guarda-lo para que depois o consiga ler
			if(!(new File(fileName).exists())) {
				// With no file yet, the current state is written out so that later loads find a
				// file.
				save();
			}
			else {
				//carregar o ficheiro
				MemoryStream stream = new MemoryStream();
				stream.loadFromFile(fileName);
				loadFromStream(stream);
				loadElementsFromStream(stream);
				stream.free();
			}
		}
	}
	
	/**
	 * Hooks for subclass header data; by default nothing is written or read.
	 */
	protected void saveToStream(MemoryStream stream) { }
	protected void loadFromStream(MemoryStream stream) { }

}
