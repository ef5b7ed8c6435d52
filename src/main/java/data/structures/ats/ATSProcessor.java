/*
 * Parses a bracketed text into a tree of ArrowElement nodes and can print that tree back out.
 * parse reads the text one character at a time and keeps a cursor node. A '(' opens a named node,
 * and the words between '|' separators fill an attribute node. A ',' closes that attribute node,
 * and a ')' climbs back out of the named node. Every non-root node registers with its parent when
 * it is built, so the cursor climbs through parent alone, and print walks the same tree
 * recursively.
 */
package data.structures.ats;

import java.util.ArrayList;
import java.util.List;

public class ATSProcessor
{
	/**
	 * One tree node, of one of three kinds: the root, a named node that holds child nodes, or a
	 * simple node that holds the attributes of one run of words.
	 */
	public static class ArrowElement
	{
		private ArrowElement parent;
		private boolean simple;
		private boolean root;
		private String name;
		private List<String> attribs;
		private List<ArrowElement> childs;

		public ArrowElement()
		{
			this.parent = null;
			simple = false;
			root = true;
			name = "ROOT";
			this.attribs = null;
			childs = new ArrayList<ArrowElement>();
		}
		
		/**
		 * Appends itself to the parent's child list, so parent must not be null; attribs stays
		 * null for named nodes.
		 */
		public ArrowElement(ArrowElement parent, String name)
		{
			this.parent = parent;
			this.parent.childs.add(this);
			simple = false;
			root = false;
			this.name = name;
			this.attribs = null;
			childs = new ArrayList<ArrowElement>();
		}
		
		public ArrowElement(ArrowElement parent)
		{
			this.parent = parent;
			this.parent.childs.add(this);
			simple = true;
			root = false;
			this.name = "";
			this.attribs = new ArrayList<String>();
			childs = new ArrayList<ArrowElement>();
		}
		
		/**
		 * A named node prints a newline, pos tabs, its name and '(', then raises pos so its
		 * children indent one tab deeper. A simple node prints each attribute followed by a space,
		 * with "| " between them, so [b, c] prints "b | c ". Children are joined by ", ", and the
		 * root prints only its children.
		 */
		public void print(int pos)
		{
			String tab = "";
			for (int i = 0; i != pos; i++) tab += "\t";
			
			if ((!simple)&&(!root))
			{
				pos++;
				System.out.print("\n" + tab + this.name + "(");
			}
			
			if ((!root)&&(simple))
			{
				int i = 1;
				for (String attrib : attribs)
				{
					System.out.print(attrib + " ");
					if (i++ < attribs.size()) System.out.print("| ");
				}
			}
			
			if ((!root)&&(childs.size() > 0))
			{ if (simple) System.out.print("| "); }
			
			int i = 1;
			for (ArrowElement e : childs)
			{
				e.print(pos);
				if (i++ < childs.size()) System.out.print(", ");
			}
			
			if ((!root)&&(!simple))
			{
				System.out.print(")");
			}
		}
		
		public ArrowElement getParent()
		{ return parent; }
		
		public boolean isSimple()
		{ return simple; }
		
		public boolean isRoot()
		{ return root; }
		
		public String getName()
		{ return name; }
		
		public ArrowElement child(int i)
		{ return childs != null ? childs.get(i) : null; }
		
		/**
		 * Root and named nodes have null attribs, so for them attrib returns null and attribsCount
		 * returns -1.
		 */
		public String attrib(int i)
		{ return attribs != null ? attribs.get(i) : null; }
		
		public int childsCount()
		{ return childs != null ? childs.size() : -1; }
		
		public int attribsCount()
		{ return attribs != null ? attribs.size() : -1; }
	}
	
	public static ArrowElement parse(String content)
	{
		if (content == null) return null;
		if (content.length() == 0) return null;
		
		char c;
        final int clen = content.length();

        StringBuilder name = new StringBuilder();
        
		// The cursor starts on a synthetic root; for balanced input the loop ends with the cursor
		// back on it, e.g. "a(b|c, d(e))" gives root, then a, which holds simple [b, c] and d,
		// which holds simple [e].
		ArrowElement current = new ArrowElement();
		
		for (int i = 0; i != clen; i++)
		{
			c = content.charAt(i);
			
			if (
					((c == '(') || (c == ')') ||
					(c == ',') || (c == '|'))
				&& (!(c == ' ')))
			{
				if (c == '(')
				{
					// The word collected since the last separator names the new node, and the
					// cursor descends into it.
					current = new ArrowElement(current, name.toString().trim());
					name.setLength(0);
				}
				else if (c == ')')
				{
					if (name.length() > 0)
					{
						if (!current.isSimple()) current = new ArrowElement(current);
						current.attribs.add(name.toString().trim());
						name.setLength(0);
					}
					
					// Leaves the simple node first, if the cursor is in one, then the named node,
					// so after "d(e)" the cursor is on d's parent.
					if (current.isSimple()) current = current.parent;
					current = current.parent;
				}
				else if (c == '|')
				{
					// Adds the word even when it is empty, so "a||b" gives three attributes, the
					// middle one empty.
					if (!current.isSimple()) current = new ArrowElement(current);
					current.attribs.add(name.toString().trim());
					name.setLength(0);
				}
				else if (c == ',')
				{
					if (name.length() > 0)
					{
						if (!current.isSimple()) current = new ArrowElement(current);
						current.attribs.add(name.toString().trim());
						name.setLength(0);
					}
					// Ending the simple node here makes the run after the comma start a new
					// sibling simple node.
					if (current.isSimple()) current = current.parent;
				}
			}
			else
			{
				// Whitespace never enters a word, so "a b(" names the node "ab".
				if (!((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t')))
					name.append(c);
			}
		}
		
		// The text after the last separator is the last attribute, as before a ','.
		if (name.length() > 0)
		{
			if (!current.isSimple()) current = new ArrowElement(current);
			current.attribs.add(name.toString().trim());
		}
		// Climbing out of a final simple node returns the node that encloses it.
		if (current.isSimple()) current = current.parent;
		return current;
	}
}
