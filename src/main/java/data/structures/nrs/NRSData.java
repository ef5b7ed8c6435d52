/*
 * Loads a tab-indented text of object, group, item and import lines into a tree of NRSGroup nodes
 * that hold NRSItem name/value pairs, then serves lookups by name. Loading reads the whole text,
 * picks the format from the first "object" line, and builds the tree by comparing each line's tab
 * count with the depth the current group expects. Groups keep their owner, so the builder climbs
 * back up when the indentation drops. The typed item getters parse the stored string on each call,
 * and a group's array views are built lazily and cached.
 */
package data.structures.nrs;

import data.structures.MemoryStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class NRSData
{
	/**
	 * Directory of the loaded file with a trailing separator; only loadFile sets it, and import
	 * names are resolved against it.
	 */
	private String path;
	
	/**
	 * Root of the tree; each load clears it, and the "object" line sets its name.
	 */
	private NRSGroup objectGroup = new NRSGroup(null, "none");
	
	/**
	 * Format tag from the "object" line; a tree is built only for "v1.0" or "v2.0", in any case.
	 */
	private String version = "1.0";
	
	/**
	 * Counts every occurrence, not only the leading ones, so a tab inside a value also raises a
	 * line's level.
	 */
	private static int count(String text, char value)
	{
		int counter = 0;
		for (int i = 0; i < text.length(); i++) if (text.charAt(i) == value) counter++;
		return counter;
	}
	/**
	 * Climbs level owners: getOwnerLevel(2, g) returns the owner of g's owner, and it returns null
	 * if the chain ends first.
	 */
	private static NRSGroup getOwnerLevel(int level, NRSGroup group)
	{
		if (group == null) return null;
		if (level == 0) return group;
		else return getOwnerLevel(level - 1, group.owner);
	}
	
	public NRSData(String fileName)
	{
		loadFile(fileName);
	}
	
	public NRSData(InputStream resourceStream)
	{
		loadResource(resourceStream);
	}
	
	/**
	 * Reads every line and re-joins them with "\r\n". A read error is printed, and whatever was
	 * read before it is still parsed.
	 */
	public void loadResource(InputStream resourceStream)
	{
		objectGroup.groups.clear();
		objectGroup.items.clear();
		
	    BufferedReader br = null;
	    StringBuilder sb = new StringBuilder();
	  
	    try
	    {      
	    	br = new BufferedReader(new InputStreamReader(resourceStream));
	    	
	        String line = "";
	        while ((line = br.readLine()) != null)
	            sb.append(line + "\r\n");
	       
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    finally
	    {
	       if (br != null)
	       {
	          try
	          { br.close(); }
	          catch (Exception e)
	          { e.printStackTrace(); }
	       }
	    }
	    
		String content = sb.toString();
		
		readStructureVersion(content);
		// If the version matches neither tag, the root stays empty after the clear above.
		if (version.equalsIgnoreCase("v1.0")) generateStructureV1(content);
		if (version.equalsIgnoreCase("v2.0")) generateStructureV2(content);
	}
 	
	public void loadFile(String fileName)
	{
		objectGroup.groups.clear();
		objectGroup.items.clear();
		
		MemoryStream stream = new MemoryStream();
		stream.loadFromFile(fileName);
		stream.setInitialPos();
		
		File file = new File(fileName);
		path = file.getAbsolutePath();
		// Keeps the directory and appends a separator. Imports are loaded from this prefix plus
		// the import name.
		path = path.substring(0, path.lastIndexOf(File.separator)) + File.separator;
		
		String content = stream.getAllString();
		readStructureVersion(content);
		if (version.equalsIgnoreCase("v1.0")) generateStructureV1(content);
		if (version.equalsIgnoreCase("v2.0")) generateStructureV2(content);
			
	}
	
	/**
	 * Takes the second space-separated word of the first line that starts with "object" once tabs
	 * are removed, e.g. "object v2.0 Config" gives "v2.0". Without such a line, version keeps its
	 * previous value.
	 */
	private void readStructureVersion(String structure)
	{
		String[] lines = structure.replaceAll("\r", "").replaceAll("\t", "").split("\n");
		
		for (int i =0; i != lines.length; i++)
		{
			if (lines[i].startsWith("object"))
			{ version = lines[i].split(" ", 3)[1].trim(); break; }
		}
	}
	
	/**
	 * currentLevel is the tab depth expected for children of currentGroup; it starts at 1, so root
	 * items and groups sit one tab in.
	 */
	private void generateStructureV1(String structure)
	{		
		objectGroup.groups.clear();
		objectGroup.items.clear();
		
		String[] lines = structure.replaceAll("\r", "").split("\n");
		
		String valueName, valueContent = "";
		String object;
		String[] objectValues;
		NRSGroup currentGroup = objectGroup;
		int currentLevel = 1;
		
		for (int i = 0; i != lines.length; i++)
		{
			String line = lines[i];
			if (line.trim().replaceAll("\t", "").equals("")) continue;
			valueContent = "";
			
			// Counted before the tabs are stripped on the next line.
			int level = count(line, '\t');
	
			line = line.replaceAll("\t", "");
			
			if (line.startsWith("object"))
			{
				objectValues = line.split(" ", 3);
				object = objectValues[0].trim();
				version = objectValues[1].trim();
				valueName = objectValues[2].trim();
			}
			else
			{
				// Every other line needs a space after its keyword; with none, objectValues has
				// one element and index 1 throws ArrayIndexOutOfBoundsException.
				objectValues = line.split(" ", 2);
				object = objectValues[0].trim();
				valueName = objectValues[1].trim();
			}
			
			// Splits at the first colon: "item speed: 1.5" gives name "speed" and value "1.5";
			// with no colon the value stays "".
			if (valueName.contains(":"))
			{
				objectValues = valueName.split(":", 2);
				valueName = objectValues[0].trim();
				valueContent = objectValues[1].trim();
			}
			
			if (object.equalsIgnoreCase("object"))
				objectGroup.name = valueName;
			
			if (object.equalsIgnoreCase("item"))
			{
				if (level == currentLevel)
				{
					currentGroup.addItem(new NRSItem(valueName, valueContent));
				}
				else if (level < currentLevel)
				{
					// Climbs one owner per tab the indentation dropped, e.g. from depth 3 to depth
					// 1 climbs two owners.
					currentGroup = getOwnerLevel(currentLevel - level, currentGroup);
					currentGroup.addItem(new NRSItem(valueName, valueContent));
					currentLevel = level;
				}
				else
				{ System.out.println("Item found outside belonging group"); }
			}
			
			if (object.equalsIgnoreCase("group"))
			{
				// A group that is too deep is reported and skipped, so lines nested under it are
				// reported as too deep as well.
				if (level > currentLevel)
					System.out.println("Group found outside belonging group");
				else if (level < currentLevel)
				{
					currentGroup = getOwnerLevel(currentLevel - level, currentGroup);
					
					NRSGroup tempGroup = new NRSGroup(currentGroup, valueName);
					currentGroup.addGroup(tempGroup);
					
					currentGroup = tempGroup;
					// The new group's children sit one tab deeper than the group line.
					currentLevel = level + 1;
				}
				else
				{
					NRSGroup tempGroup = new NRSGroup(currentGroup, valueName);
					currentGroup.addGroup(tempGroup);
					
					currentGroup = tempGroup;
					currentLevel++;
				}
			}
		}
	}
	
	/**
	 * Same rules as generateStructureV1, plus import lines.
	 */
	private void generateStructureV2(String structure)
	{		
		objectGroup.groups.clear();
		objectGroup.items.clear();
		
		String[] lines = structure.replaceAll("\r", "").split("\n");
		
		String valueName, valueContent = "";
		String object;
		String[] objectValues;
		NRSGroup currentGroup = objectGroup;
		int currentLevel = 1;
		
		for (int i = 0; i != lines.length; i++)
		{
			String line = lines[i];
			if (line.trim().replaceAll("\t", "").equals("")) continue;
			valueContent = "";
			
			int level = count(line, '\t');
	
			line = line.replaceAll("\t", "");
			
			if (line.startsWith("object"))
			{
				objectValues = line.split(" ", 3);
				object = objectValues[0].trim();
				version = objectValues[1].trim();
				valueName = objectValues[2].trim();
			}
			else
			{
				objectValues = line.split(" ", 2);
				object = objectValues[0].trim();
				valueName = objectValues[1].trim();
			}
			
			if (valueName.contains(":"))
			{
				objectValues = valueName.split(":", 2);
				valueName = objectValues[0].trim();
				valueContent = objectValues[1].trim();
			}
			
			if (object.equalsIgnoreCase("object"))
				objectGroup.name = valueName;
			
			if (object.equalsIgnoreCase("import"))
			{
				if (level > currentLevel)
				{ System.out.println("Import found outside belonging group"); }
				else if (level < currentLevel)
				{
					currentGroup = getOwnerLevel(currentLevel - level, currentGroup);
					
					// Loads path plus the import name as a separate NRSData and attaches its root
					// group, keyed by that file's "object" name. The cursor does not move into it,
					// so later lines at this depth stay in currentGroup.
					NRSData content = new NRSData(path + valueName);
					
					currentGroup.addGroup(content.objectGroup);					
					currentLevel = level;
				}
				else
				{
					NRSData content = new NRSData(path + valueName);
					
					currentGroup.addGroup(content.objectGroup);
				}
			}
			
			if (object.equalsIgnoreCase("item"))
			{
				if (level == currentLevel)
				{
					currentGroup.addItem(new NRSItem(valueName, valueContent));
				}
				else if (level < currentLevel)
				{
					currentGroup = getOwnerLevel(currentLevel - level, currentGroup);
					currentGroup.addItem(new NRSItem(valueName, valueContent));
					currentLevel = level;
				}
				else
				{ System.out.println("Item found outside belonging group"); }
			}
			
			if (object.equalsIgnoreCase("group"))
			{
				if (level > currentLevel)
					System.out.println("Group found outside belonging group");
				else if (level < currentLevel)
				{
					currentGroup = getOwnerLevel(currentLevel - level, currentGroup);
					
					NRSGroup tempGroup = new NRSGroup(currentGroup, valueName);
					currentGroup.addGroup(tempGroup);
					
					currentGroup = tempGroup;
					currentLevel = level + 1;
				}
				else
				{
					NRSGroup tempGroup = new NRSGroup(currentGroup, valueName);
					currentGroup.addGroup(tempGroup);
					
					currentGroup = tempGroup;
					currentLevel++;
				}
			}
		}
	}
	
	public String getStructure()
	{
		return objectGroup.getStructure();
	}
	
	/**
	 * A dotted name such as "a.b" finds a under the root, then b inside a. Every segment must
	 * exist: a missing one leaves group null, and the next lookup throws NullPointerException.
	 */
	public NRSGroup group(String name)
	{
		if (name.contains("."))
		{
			String[] names = name.split("\\.");
			NRSGroup group = objectGroup.group(names[0]);
			
			for (int i = 1; i != names.length; i++)
			{
				group = group.group(names[i]);
			}
			
			return group;
		}
		else return objectGroup.groups.get(name);
	}
	
	public NRSItem item(String name)
	{
		return objectGroup.item(name);
	}
	
	public String itemValue(String name)
	{
		return objectGroup.itemValue(name);
	}
	
	public String[] getChildsNames()
	{
		return objectGroup.getChildsNames();
	}
	
	public NRSGroup[] getGroups()
	{
		return objectGroup.getGroups();
	}
	
	public NRSItem[] getItems()
	{
		return objectGroup.getItems();
	}
	
	public String[] getGroupsNames()
	{
		return objectGroup.getGroupsNames();
	}
	
	public String[] getItemsNames()
	{
		return objectGroup.getItemsNames();
	}
	
	/**
	 * Rebuilt on each call from the root's items in HashMap order, which lines up with
	 * getItemsNames on the root while the map is unchanged.
	 */
	public String[] getItemsValues()
	{
		Collection<NRSItem> values = objectGroup.items.values();
		String[] array = new String[values.size()];
		int i = 0;
		for (NRSItem item : values)
			array[i++] = item.value;
		return array;
	}
	
	public class NRSGroup
	{
		/**
		 * The array fields below are filled by the first call of their getter and are never reset,
		 * so groups or items added later do not show in them.
		 */
		private String[] childs;
		private NRSGroup[] groupsList;
		private String[] groupsNames;
		private NRSItem[] itemsList;
		private String[] itemsNames;
		private String[] itemsValues;
		private String name;
		private NRSGroup owner;
		/**
		 * Both maps are keyed by name, so a later entry with the same name replaces the earlier
		 * one.
		 */
		private HashMap<String, NRSGroup> groups;
		private HashMap<String, NRSItem> items;
		
		public NRSGroup(NRSGroup owner, String name)
		{
			this.name = name;
			this.owner = owner;
			groups = new HashMap<String, NRSGroup>();
			items = new HashMap<String, NRSItem>();
		}
		
		public String getName()
		{
			return name;
		}
		
		public NRSGroup getOwner()
		{ return owner; }
		
		public int count()
		{ return items.size() + groups.size(); }
		
		public int itemCount()
		{ return items.size(); }

		public int groupCount()
		{ return groups.size(); }
		
		public String getStructure()
		{
			return getStructure(0);
		}
		/**
		 * Each level adds one tab, with items before subgroups; the root prints as "group <object
		 * name>" rather than as an "object" line. Names and values share index i because both come
		 * from the same map.
		 */
		private String getStructure(int level)
		{
			String value = "";
			
			for (int i = 0; i != level; i++) value += "\t";
			
			String text = value + "group " + name + "\n";
				value += "\t";
				
			String[] itemNames = getItemsNames();
			String[] itemValues = getItemsValues();
			
			for (int i = 0; i != itemNames.length; i++)
				text += value + "item " + itemNames[i] + ": " + itemValues[i] + "\n";
				
			Collection<NRSGroup> groupList = groups.values();
			for (NRSGroup g : groupList)
				text += g.getStructure(level + 1);
			
			return text;
		}
		
		/**
		 * Group names come first, then item names.
		 */
		public String[] getChildsNames()
		{
			if(childs == null)
			{
				String[] groups = getGroupsNames();
				String[] items = getItemsNames();
				childs = new String[groups.length + items.length];
				System.arraycopy(groups,0,childs,0,groups.length);
				System.arraycopy(items,0,childs,groups.length,items.length);
			}
			return childs;
		}
		
		public NRSGroup[] getGroups()
		{
			if (groupsList == null)
			{
				Collection<NRSGroup> groupsVal = groups.values();
				groupsList = groupsVal.toArray(new NRSGroup[groupsVal.size()]);
			}
			return groupsList;
		}
		
		public NRSItem[] getItems()
		{
			if (itemsList == null)
			{
				Collection<NRSItem> itemsVal = items.values();
				itemsList = itemsVal.toArray(new NRSItem[itemsVal.size()]);
			}
			return itemsList;
		}
		
		public String[] getGroupsNames()
		{
			if (groupsNames == null)
			{
				Set<String> names = groups.keySet();
				groupsNames = names.toArray(new String[names.size()]);
			}
			return groupsNames;
		}
		
		public String[] getItemsNames()
		{
			if (itemsNames == null)
			{
				Set<String> names = items.keySet();
				itemsNames = names.toArray(new String[names.size()]);
			}
			return itemsNames;
		}
		
		public String[] getItemsValues()
		{
			if (itemsValues == null)
			{
				Collection<NRSItem> values = items.values();
				itemsValues = new String[values.size()];
				int i = 0;
				for (NRSItem item : values)
					itemsValues[i++] = item.value;
			}
			return itemsValues;
		}
		
		public void addGroup(NRSGroup group)
		{
			groups.put(group.name, group);
		}
		
		public void addItem(NRSItem item)
		{
			items.put(item.name, item);
		}
		
		public NRSItem item(String name)
		{
			return items.get(name);
		}
		
		public String itemValue(String name)
		{
			NRSItem i =  items.get(name);
			return i == null ? null : i.getValue();
		}
		
		/**
		 * Returns a boxed Float; the default applies only when the item is missing, and a present
		 * non-numeric value throws NumberFormatException.
		 */
		public Float itemValueFloat(String name, float defaultValue)
		{
			NRSItem i =  items.get(name);
			return i == null ? defaultValue : i.getFloatValue();
		}
		
		/**
		 * Throws ItemUnexisting when no item has this name.
		 */
		public float itemValueFloat(String name)
		{
			NRSItem i =  items.get(name);
			if (i == null) throw new NRSData.ItemUnexisting(this, name);
			else return i.getFloatValue();
		}
		
		/**
		 * parseBoolean gives true only for "true" in any case; any other present value gives
		 * false.
		 */
		public boolean itemValueBoolean(String name, boolean defaultValue)
		{
			NRSItem i =  items.get(name);
			return i != null ? i.getBoolValue() : defaultValue;
		}
		
		public boolean itemValueBoolean(String name)
		{
			NRSItem i =  items.get(name);
			if (i == null) throw new NRSData.ItemUnexisting(this, name);
			else return i.getBoolValue();
		}
		
		/**
		 * parseInt throws NumberFormatException for a present value that is not an integer, such
		 * as "1.5".
		 */
		public int itemValueInteger(String name, int defaultValue)
		{
			NRSItem i =  items.get(name);
			return i != null ? i.getIntValue() : defaultValue;
		}
		
		public int itemValueInteger(String name)
		{
			NRSItem i =  items.get(name);
			if (i == null) throw new NRSData.ItemUnexisting(this, name);
			else return i.getIntValue();
		}
		
		public NRSGroup group(String name)
		{
			return groups.get(name);
		}
		
		@Override
		public String toString()
		{ return name; }
	}
	
	/**
	 * A name/value pair from one item line; the value is "" when the line had no colon.
	 */
	public class NRSItem
	{
		private String name;
		private String value;
		
		public NRSItem(String name, String value)
		{
			this.name = name;
			this.value = value;
		}
		
		public String getName()
		{
			return name;
		}
		
		public void setName(String name)
		{
			this.name = name;
		}
		
		public String getValue()
		{
			return value;
		}
		
		public float getFloatValue()
		{ return Float.parseFloat(value); }
		
		public boolean getBoolValue()
		{ return Boolean.parseBoolean(value); }
		
		public int getIntValue()
		{ return Integer.parseInt(value); }
		
		public void setValue(String value)
		{
			this.value = value;
		}
		
		@Override
		public String toString()
		{ return value; }
	}
	
	/**
	 * Unchecked, so callers of the getters without a default need not declare it; the message
	 * names the item and the group.
	 */
	public static class ItemUnexisting extends RuntimeException
	{
		public ItemUnexisting(NRSGroup group, String itemName)
		{ super("Item " + itemName + " is unexistent in group " + group.getName()); }
	}
}
