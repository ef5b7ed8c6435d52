package androidsimple.datastructures;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * Tree built from an indented text file. The first line starting with "object" gives the format
 * version as its second word and the root name as its third. Every other non-blank line is a
 * keyword, a space and a name, with an optional ": value" split at the first colon.
 */
public class DataStructure
{
    private GroupStructure objectGroup;
    private String path;
    private String version;

    /**
     * Counts every occurrence in the string, not only leading ones, so a tab inside a value also
     * raises the nesting level of that line.
     */
    private static int count(String value, char character)
    {
        int counter=0;
        for(int i=0;i<value.length();i++)
        {
            if(value.charAt(i)==character)counter++;
        }
        return counter;
    }
    /**
     * Get a GroupStructure from the levels respect owner
     * @param defLevel int the number of levels and the position of the owner
     * @param group GroupStructure related group
     * @return GroupStructure found in the structure
     */
    private static GroupStructure getOwnerLevel(int defLevel,GroupStructure group)
    {
        if(group==null)return null;
        if(defLevel==0)return group;
        return getOwnerLevel(defLevel-1,group.owner);
    }
    /**
     * Create a DataStructure loaded from a file
     */
    public DataStructure(String def)
    {
        // The root is named "none" until an object line renames it. The default version "1.0"
        // matches neither parser, so a file without an object line naming v1.0 or v2.0 leaves the
        // tree empty.
        this.objectGroup=new GroupStructure(null,"none");
        this.version="1.0";
        this.loadFile(def);
    }
    /**
     * Create a DataStructure loaded from an asset file
     */
    public DataStructure(Context context,String def)
    {
        // Here the root starts as "object"; the same version rule applies.
        this.objectGroup=new GroupStructure(null,"object");
        this.version="1.0";
        this.loadAssetFile(context, def);
    }
    /**
     * Loads the DataStructure from a file
     * @param def the path of the file with the DataStructure content
     */
    public void loadFile(String def)
    {
        // Only the root's direct children are cleared, which drops the whole previous tree on
        // reload.
        this.objectGroup.groups.clear();
        this.objectGroup.items.clear();
        MemoryStream stream=new MemoryStream();
        stream.loadFromFile(def);
        stream.setInitialPos();
        File file=new File(def);
        this.path=file.getAbsolutePath();
        // Keeps the directory with a trailing separator. v2 import names are appended to it
        // directly.
        this.path=path.substring(0,path.lastIndexOf(File.separator))+File.separator;
        String content=stream.getAllString();
        this.readStructureVersion(content);
        // Both checks ignore case, and any other version string builds nothing.
        if(this.version.equalsIgnoreCase("v1.0"))
        {
            this.generateStructureV1(content);
        }
        if(this.version.equalsIgnoreCase("v2.0"))
        {
            this.generateStructureV2(content);
        }
    }
    /**
     * Loads the DataStructure from an asset file
     * @param def the name of the asset file with the DataStructure content
     */
    public void loadAssetFile(Context context,String def)
    {
        this.objectGroup.groups.clear();
        this.objectGroup.items.clear();
        MemoryStream stream=new MemoryStream();
        try
        {
            // An IOException is only printed, and parsing still runs on whatever the stream holds.
            stream.loadFromAndroidAssetFile(context,def);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        stream.setInitialPos();
        File file=new File(def);
        this.path=file.getAbsolutePath();
        this.path=path.substring(0,path.lastIndexOf(File.separator))+File.separator;
        String content=stream.getAllString();
        this.readStructureVersion(content);
        if(this.version.equalsIgnoreCase("v1.0"))
        {
            this.generateStructureV1(content);
        }
        if(this.version.equalsIgnoreCase("v2.0"))
        {
            this.generateStructureV2(content);
        }
    }
    private void readStructureVersion(String structure)
    {
        String[] lines;
        String[] words;
        // Tabs are removed before the prefix check, so an indented header is still found. The
        // header needs a second word or words[1] throws; for "object v2.0 Config" the version is
        // "v2.0".
        lines=structure.replaceAll("\r","").replaceAll("\t","").split("\n");
        for(int i=0;i!=lines.length;i++)
        {
            if(lines[i].startsWith("object"))
            {
                words=lines[i].split(" ",3);
                this.version=words[1].trim();
                break;
            }
        }
    }
    /**
     * Items and groups are placed by tab count relative to currentLevel. A later entry with a name
     * already in the same group replaces the earlier one.
     */
    private void generateStructureV1(String structure)
    {
        this.objectGroup.groups.clear();
        this.objectGroup.items.clear();
        String[] lines=structure.replaceAll("\r","").split("\n");
        GroupStructure tempGroup;
        String line;
        String trimmedLine;
        String rawLine;
        int level;
        String valueName;
        String valueContent="";
        String object;
        GroupStructure currentGroup=this.objectGroup;
        // currentLevel is the tab count expected for children of currentGroup, so children of the
        // root carry one tab.
        int currentLevel=1;
        String[] words;
        for(int i=0;i!=lines.length;i++)
        {
            rawLine=lines[i];
            trimmedLine=rawLine.trim().replaceAll("\t","");
            if(!trimmedLine.equals(""))
            {
                line=rawLine;
                valueContent="";
                level=count(line,'\t');
                line=line.replaceAll("\t","");
                if(line.startsWith("object"))
                {
                    words=line.split(" ",3);
                    object=words[0].trim();
                    this.version=words[1].trim();
                    valueName=words[2].trim();
                }
                else
                {
                    // Every non-object line needs a space after the keyword, or words[1] throws.
                    words=line.split(" ",2);
                    object=words[0].trim();
                    valueName=words[1].trim();
                }
                if(valueName.contains(":"))
                {
                    // Limit 2 keeps later colons in the value, so "url: a:b" gives the name "url"
                    // and the value "a:b".
                    words=valueName.split(":",2);
                    valueName=words[0].trim();
                    valueContent=words[1].trim();
                }
                if(object.equalsIgnoreCase("object"))
                {
                    // An object line inside the body also renames the root and resets the version.
                    this.objectGroup.name=valueName;
                }
                if(object.equalsIgnoreCase("item"))
                {
                    if(level==currentLevel)
                    {
                        //SE AGREGA EL ITEM
                        currentGroup.addItem(new ItemStructure(valueName,valueContent));
                    }
                    else if(level<currentLevel)
                    {
                        //SE BUSCA EL GROUP
                        currentGroup=getOwnerLevel(currentLevel-level,currentGroup);
                        //SE AGREGA EL ITEM
                        currentGroup.addItem(new ItemStructure(valueName,valueContent));
                        // Example: at currentLevel 3, an item with one tab climbs 2 owners to the
                        // root, and currentLevel becomes 1.
                        currentLevel=level;
                    }
                    else
                    {
                        // A line deeper than currentLevel has no open group to hold it and is
                        // dropped.
                        System.out.println("Item found outside belonging group");
                    }
                }
                if(object.equalsIgnoreCase("group"))
                {
                    if(level>currentLevel)
                    {
                        System.out.println("Group found outside belonging group");
                    }
                    else if(level<currentLevel)
                    {
                        //SE BUSCA EL GROUP INMEDIATO SUPERIOR
                        currentGroup=getOwnerLevel(currentLevel-level, currentGroup);
                        //SE CREA EL NUEVO GROUP
                        tempGroup=new GroupStructure(currentGroup,valueName);
                        //SE AGREGA EL GRUPO SUPERIOR LUEGO DE SETIARLO
                        currentGroup.addGroup(tempGroup);
                        //SE ACTUALIZA EL GRUPO Y EL NIVEL
                        currentGroup=tempGroup;
                        // Children of the new group are expected one tab deeper than its own line.
                        // Example: at currentLevel 3, a group with one tab climbs 2 owners and
                        // sets currentLevel to 2.
                        currentLevel=level+1;
                    }
                    else
                    {
                        //SI ES IGUAL AL ANTERIOR SIMPLEMENTE SE AGREGA
                        //SE CREA EL NUEVO GROUP
                        tempGroup=new GroupStructure(currentGroup,valueName);
                        //SE AGREGA EL GRUPO SUPERIOR LUEGO DE SETIARLO
                        currentGroup.addGroup(tempGroup);
                        //SE ACTUALIZA EL GRUPO Y EL NIVEL
                        currentGroup=tempGroup;
                        // A group at the expected depth nests inside currentGroup, so the expected
                        // depth grows by one.
                        currentLevel++;
                    }
                }
            }
        }
    }
    /**
     * Same layout rules as v1, plus import lines.
     */
    private void generateStructureV2(String structure)
    {
        this.objectGroup.groups.clear();
        this.objectGroup.items.clear();
        String[] lines=structure.replaceAll("\r","").split("\n");
        GroupStructure tempGroup;
        String line;
        String trimmedLine;
        String rawLine;
        int level;
        String valueName;
        String valueContent="";
        String object;
        GroupStructure currentGroup=this.objectGroup;
        int currentLevel=1;
        String[] words;
        for(int i=0;i!=lines.length;i++)
        {
            rawLine=lines[i];
            trimmedLine=rawLine.trim().replaceAll("\t","");
            if(!trimmedLine.equals(""))
            {
                line=rawLine;
                valueContent="";
                level=count(line,'\t');
                line=line.replaceAll("\t","");
                if(line.startsWith("object"))
                {
                    words=line.split(" ",3);
                    object=words[0].trim();
                    this.version=words[1].trim();
                    valueName=words[2].trim();
                }
                else
                {
                    words=line.split(" ",2);
                    object=words[0].trim();
                    valueName=words[1].trim();
                }
                if(valueName.contains(":"))
                {
                    words=valueName.split(":",2);
                    valueName=words[0].trim();
                    valueContent=words[1].trim();
                }
                if(object.equalsIgnoreCase("object"))
                {
                    this.objectGroup.name=valueName;
                }
                // An import loads path plus name as a separate DataStructure through the file
                // constructor. That file's root, named by its own object line and with a null
                // owner, is added as a child group. Imports inside it resolve against its own
                // directory.
                if(object.equalsIgnoreCase("import"))
                {
                    if(level>currentLevel)
                    {
                        // A deeper import has no open group to hold it and is dropped.
                        System.out.println("Import found outside belonging group");
                    }
                    else if(level<currentLevel)
                    {
                        //SE BUSCA EL GROUP
                        currentGroup=getOwnerLevel(currentLevel-level,currentGroup);
                        //SE CARGA EL ARCHIVO IMPORTADO
                        DataStructure content=new DataStructure(this.path+valueName);
                        //SE AGREGA EL GROUP IMPORTADO AL GRUPO ACTUAL
                        currentGroup.addGroup(content.objectGroup);
                        currentLevel=level;
                    }
                    else
                    {
                        // currentGroup and currentLevel stay as they are, so following lines at
                        // this depth still go to the same group.
                        DataStructure content=new DataStructure(this.path+valueName);
                        //SE AGREGA EL GROUP IMPORTADO AL GRUPO ACTUAL
                        currentGroup.addGroup(content.objectGroup);
                    }
                }
                if(object.equalsIgnoreCase("item"))
                {
                    if(level==currentLevel)
                    {
                        //SE AGREGA EL ITEM
                        currentGroup.addItem(new ItemStructure(valueName,valueContent));
                    }
                    else if(level<currentLevel)
                    {
                        //SE BUSCA EL GROUP
                        currentGroup=getOwnerLevel(currentLevel-level,currentGroup);
                        //SE AGREGA EL ITEM
                        currentGroup.addItem(new ItemStructure(valueName,valueContent));
                        currentLevel=level;
                    }
                    else
                    {
                        System.out.println("Item found outside belonging group");
                    }
                }
                if(object.equalsIgnoreCase("group"))
                {
                    if(level>currentLevel)
                    {
                        System.out.println("Group found outside belonging group");
                    }
                    else if(level<currentLevel)
                    {
                        //SE BUSCA EL GROUP INMEDIATO SUPERIOR
                        currentGroup=getOwnerLevel(currentLevel-level, currentGroup);
                        //SE CREA EL NUEVO GROUP
                        tempGroup=new GroupStructure(currentGroup,valueName);
                        //SE AGREGA EL GRUPO SUPERIOR LUEGO DE SETIARLO
                        currentGroup.addGroup(tempGroup);
                        //SE ACTUALIZA EL GRUPO Y EL NIVEL
                        currentGroup=tempGroup;
                        currentLevel=level+1;
                    }
                    else
                    {
                        //SI ES IGUAL AL ANTERIOR SIMPLEMENTE SE AGREGA
                        //SE CREA EL NUEVO GROUP
                        tempGroup=new GroupStructure(currentGroup,valueName);
                        //SE AGREGA EL GRUPO SUPERIOR LUEGO DE SETIARLO
                        currentGroup.addGroup(tempGroup);
                        //SE ACTUALIZA EL GRUPO Y EL NIVEL
                        currentGroup=tempGroup;
                        currentLevel++;
                    }
                }
            }
        }
    }

    /**
     * Gets a formatted text of the DataStructure
     * @return a String of the content in a DataStructure form
     */
    public String getStructure()
    {
        return this.objectGroup.getStructure();
    }
    /**
     * Gets a GroupStructure from the main one in the structure, able to be a dotted search
     * @param name the name of the GroupStructure or sequence ot names like the GroupStructure.GroupStructure2...
     * @return GroupStructure found in the structure
     */
    public GroupStructure group(String name)
    {
        GroupStructure tempGroup;
        // A dotted name walks from the root one segment at a time: "a.b.c" resolves root, then a,
        // b and c. A missing last segment returns null. A missing earlier segment makes the next
        // lookup throw NullPointerException.
        if(name.contains("."))
        {
            String[] charName=name.split("\\.");
            tempGroup=objectGroup.group(charName[0]);
            for(int i=1;i!=charName.length;i++)
            {
                tempGroup=tempGroup.group(charName[i]);
            }
            return tempGroup;
        }
        // An undotted name is looked up only among the root's direct groups and returns null if
        // absent.
        return objectGroup.groups.get(name);
    }
    /**
     * Gets a ItemStructure from the main group of the structure
     * @param name the name of the ItemStructure
     * @return ItemStructure found in the structure
     */
    public ItemStructure item(String name)
    {
        // Only direct items of the root are searched.
        return objectGroup.items.get(name);
    }
    /**
     * Gets all the item names from the main group of the structure
     * @return item names DataStructure names
     */
    public String[] getItemsNames()
    {
        Set<String> names;
        String[] namesA;
        names=objectGroup.items.keySet();
        // The order follows HashMap iteration, not file order.
        namesA=new String[names.size()];
        int i=0;
        for(String t:names)
        {
            namesA[i++]=t;
        }
        return namesA;
    }
    /**
     * Gets all the item values from the main group of the structure
     * @return item values DataStructure names
     */
    public String[] getItemsValues()
    {
        Collection<ItemStructure> values;
        String[] valuesA;
        values=objectGroup.items.values();
        // Iterates the same unchanged map as getItemsNames, so index i of both arrays belongs to
        // one item.
        valuesA=new String[values.size()];
        int i=0;
        for(ItemStructure t:values)
        {
            valuesA[i++]=t.value;
        }
        return valuesA;
    }

    /**
     * GroupStructure structure class base on the hashmap structures
     */
    public class  GroupStructure
    {
        /**
         * Inner non-static class, so every instance is tied to an enclosing DataStructure. groups
         * and items are keyed by name.
         */
        private String name;
        private GroupStructure owner;
        private String[] groupsNames;
        private String[] itemsNames;
        private String[] itemsValues;
        private String[] childs;
        private HashMap<String,GroupStructure> groups;
        private HashMap<String,ItemStructure> items;
        public GroupStructure(GroupStructure owner,String name)
        {
            this.name=name;
            this.owner=owner;
            this.groups=new HashMap<String,GroupStructure>();
            this.items=new HashMap<String,ItemStructure>();
        }
        public GroupStructure getOwner()
        {
            return this.owner;
        }
        public int count()
        {
            return items.size()+groups.size();
        }
        public int itemCount()
        {
            return items.size();
        }
        public int groupCount()
        {
            return groups.size();
        }
        public String getStructure()
        {
            return this.getStructure(0);
        }
        /**
         * Writes "group name" indented by level tabs, then each item as "item name: value" and
         * each child group one tab deeper. The root prints with the keyword "group", not "object".
         */
        private String getStructure(int level)
        {
            String value="";
            String text="";
            String[] names1;
            String[] values1;
            Collection<GroupStructure> groupList;

            for(int i=0;i!=level;i++)
            {
                value+='\t';
            }
            text+=value+"group "+name+"\n";
            value+='\t';
            names1=this.getItemsNames();
            values1=this.getItemsValues();
            // The pairing of names1[i] with values1[i] relies on both arrays coming from one
            // unchanged map in the same order.
            for(int i=0;i!=names1.length;i++)
            {
                text+=value+"item "+names1[i]+": "+values1[i]+"\n";
            }
            groupList=this.groups.values();
            for(GroupStructure g:groupList)
            {
                text+=g.getStructure(level+1);
            }
            return text;
        }
        public String[] getChilds()
        {
            String[] names1;
            String[] names2;
            // Built once and cached, so groups or items added after the first call are not
            // included. Group names come first, then item names.
            if(this.childs==null)
            {
                names1=this.getGroupsNames();
                names2=this.getItemsNames();
                this.childs=new String[names1.length+names2.length];
                int i;
                for(i=0;i!=names1.length;i++)
                {
                    this.childs[i]=names1[i];
                }
                for(i=names1.length;i!=names2.length+names1.length;i++)
                {
                    this.childs[i]=names2[i-names1.length];
                }
                return this.childs;
            }
            else return childs;
        }
        public String[] getGroupsNames()
        {
            String[] namesA;
            // While groupsNames is null, a fresh array is built from the map on every call.
            if(groupsNames!=null)
            {
                namesA=groupsNames;
            }
            else
            {
                Set<String> names;
                names=groups.keySet();
                namesA=new String[names.size()];
                int i=0;
                for(String t:names)
                {
                    namesA[i++]=t;
                }
            }
            return namesA;
        }
        public String[] getItemsNames()
        {
            String[] namesA;
            if(itemsNames!=null)
            {
                namesA=itemsNames;
            }
            else
            {
                Set<String> names;
                names=items.keySet();
                namesA=new String[names.size()];
                int i=0;
                for(String t:names)
                {
                    namesA[i++]=t;
                }
            }
            return namesA;
        }
        public String[] getItemsValues()
        {
            Collection<ItemStructure> values;
            String[] valuesA;
            if(itemsValues!=null)
            {
                valuesA=itemsValues;
            }
            else
            {
                values=items.values();
                valuesA=new String[values.size()];
                int i=0;
                for(ItemStructure t:values)
                {
                    valuesA[i++]=t.value;
                }
            }
            return valuesA;
        }
        public void addGroup(GroupStructure group)
        {
            // A group with a name already present replaces the earlier one.
            this.groups.put(group.name,group);
        }
        public void addItem(ItemStructure item)
        {
            // An item with a name already present replaces the earlier one.
            this.items.put(item.name,item);
        }
        public ItemStructure item(String name)
        {
            return this.items.get(name);
        }
        public GroupStructure group(String name)
        {
            return this.groups.get(name);
        }
    }
    public class ItemStructure
    {
        private String name;
        private String value;
        public ItemStructure(String name,String value)
        {
            this.name=name;
            this.value=value;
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
        public void setValue(String value)
        {
            this.value = value;
        }
    }
}
