/*
 * Tests the data structures library directly, with no Android runtime. FastList is walked and
 * edited through its own iterator, and ListTest's console program is run on swapped standard
 * streams. ATS text is parsed and printed, and NRS files are read with imports and typed getters.
 * A PersistentHashMap of Score objects is saved and reloaded, and MemoryStream round trips go
 * through a file and through an InputStream.
 */
package data.structures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.structures.ats.ATSProcessor;
import data.structures.nrs.NRSData;
import data.structures.persistent.PersistentHashMap;
import data.structures.persistent.PersistentMapObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data structures library: lists, the console program, parsers, persistent maps and streams.
 */
public class DataStructuresTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Walks the list with its own iterator and joins the elements with single spaces.
	 */
	private static String list(FastList<String> list) {
		StringBuilder text = new StringBuilder();
		FastList.FastIterator<String> i = list.iterator();
		while (i.hasNext())
			text.append(i.next()).append(' ');
		return text.toString().trim();
	}

	@Test
	public void fastListInsertsAfterAPositionAndRemovesWhileIterating() {
		FastList<String> list = new FastList<String>();
		// A null element is refused, and the list stays empty.
		assertFalse(list.add(null));
		list.add("a");
		list.add("c");
		// Index 1 of the two-element list "a c" is accepted and gives "a b c". Index 3 lies past
		// the end and is refused.
		assertTrue(list.add("b", 1));
		assertFalse(list.add("x", 3));
		assertEquals("a b c", list(list));
		// an insert at 0 is the new first element
		assertTrue(list.add("z", 0));
		// The list is now "z a b c". After two next calls the iterator stands on "a", and remove
		// drops that last returned element.
		FastList.FastIterator<String> i = list.iterator();
		i.next();
		i.next();
		i.remove();
		assertEquals("z b c", list(list));

		// reset starts the walk again from "z", which is then removed.
		i.reset();
		i.next();
		i.remove();
		assertEquals("b c", list(list));
		while (i.hasNext())
			i.next();
		// The walk ends on "c", so removing at the end drops the last element.
		i.remove();
		assertEquals("b", list(list));
		assertEquals(1, list.size());
		list.clear();
		assertFalse(list.iterator().hasNext());
	}

	@Test
	public void theConsoleProgramInsertsEachTypedLineAtIndexOne() {
		// The real console streams are kept so that finally can restore them for later tests.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream("x\ny\n".getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			// The program reads until input runs out, and the NoSuchElementException caught below
			// is how that end shows up.
			ListTest.main(new String[0]);
		} catch (NoSuchElementException endOfInput) {
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// Carriage returns are stripped so the expected text matches on any line-ending
		// convention.
		assertEquals("0\n1\n0\nx\n1\n0\ny\nx\n1\n", printed.toString().replace("\r", ""));
	}

	@Test
	public void atsTextParsesIntoNamedAndSimpleElements() {
		// A "|" separates the attributes of a simple element and a "," separates children. The
		// root wraps f, which holds the simple element "a|b" and the named element g(c).
		ATSProcessor.ArrowElement root = ATSProcessor.parse("f(a|b, g(c))");
		assertTrue(root.isRoot());
		ATSProcessor.ArrowElement f = root.child(0);
		assertEquals("f", f.getName());
		assertEquals(2, f.childsCount());
		assertEquals("b", f.child(0).attrib(1));
		assertEquals("g", f.child(1).getName());
		assertEquals("c", f.child(1).child(0).attrib(0));
		// A named element reports -1 attributes.
		assertEquals(-1, f.attribsCount());
		// Empty text parses to null.
		assertNull(ATSProcessor.parse(""));
		// an unclosed element is what comes back
		assertEquals("h", ATSProcessor.parse("h(a").getName());
		// the last attribute needs no separator after it
		ATSProcessor.ArrowElement top = ATSProcessor.parse("a|b");
		// Attributes with no enclosing name still come back under a root element.
		assertTrue(top.isRoot());
		assertEquals("b", top.child(0).attrib(1));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// print starts each element on a new line, indented by one tab for each level of
			// depth.
			root.print(0);
		} finally {
			System.setOut(out);
		}
		assertEquals("\nf(a | b , \n\tg(c ))", printed.toString());
	}

	private File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	@Test
	public void nrsFilesGiveGroupsItemsAndImports() throws IOException {
		write("player.nrs", "object v1.0 player\n\titem name: Ana\n\titem score: 10\n\titem ready: true\n");
		// Uses the same tab-nested format as the structure files, with a dotted path for nested
		// groups and an import resolved next to game.nrs.
		File game = write("game.nrs", "object v2.0 game\n\titem title: Dice\n\tgroup table\n\t\titem colour: green\n"
				+ "\t\tgroup size\n\t\t\titem width: 2.5\n\timport player.nrs\n\titem players: 3\n\tgroup end\n");
		NRSData data = new NRSData(game.getPath());
		assertEquals("Dice", data.itemValue("title"));
		assertEquals("3", data.itemValue("players"));
		assertNotNull(data.group("end"));
		assertEquals("green", data.group("table").itemValue("colour"));
		assertEquals(2.5f, data.group("table.size").itemValueFloat("width"), 0);
		assertEquals(10, data.group("player").itemValueInteger("score"));
		assertTrue(data.group("player").itemValueBoolean("ready"));
		// The overload with a default returns 7 for the missing item, while the one without a
		// default throws ItemUnexisting.
		assertEquals(7, data.group("player").itemValueInteger("lives", 7));
		try {
			data.group("player").itemValueInteger("lives");
			throw new AssertionError("a missing item has no value");
		} catch (NRSData.ItemUnexisting expected) {
		}
	}

	/**
	 * loadFromStream reads back in the order saveToStream wrote: a string with its size, then the
	 * points.
	 */
	public static class Score extends PersistentMapObject {
		int points;

		public Score(PersistentHashMap parent, MemoryStream stream) {
			super(parent, stream);
		}

		Score(PersistentHashMap parent, String name, int points) {
			super(parent);
			setName(name);
			this.points = points;
		}

		@Override
		protected void saveToStream(MemoryStream stream) {
			stream.writeStringWithSize(getName());
			stream.writeInteger(points);
		}

		@Override
		protected void loadFromStream(MemoryStream stream) {
			setName(stream.readString());
			points = stream.readInteger();
		}
	}

	public static class Scores extends PersistentHashMap<String, Score> {
		private static final long serialVersionUID = 1L;

		@SuppressWarnings({ "unchecked", "rawtypes" })
		Scores(String fileName) {
			// Score.class is passed through a raw Class so that it fits the constructor's
			// parameter type.
			super(fileName, (Class) Score.class);
		}
	}

	@Test
	public void aPersistentMapSavesAndLoadsItsObjectsByName() {
		// the file and its folder are made on the first load
		String file = new File(folder.getRoot(), "saves/scores.dat").getPath();
		// Building the map loads it, which creates the missing file and its "saves" folder, and
		// leaves the map empty.
		Scores scores = new Scores(file);
		assertTrue(new File(file).exists());
		assertEquals(0, scores.size());
		scores.put("Jo\u00e3o", new Score(scores, "Jo\u00e3o", 10));
		scores.put("rui", new Score(scores, "rui", 7));
		scores.save();

		Scores loaded = new Scores(file);
		assertEquals(2, loaded.size());
		assertEquals(10, ((Score) loaded.get("Jo\u00e3o")).points);
		assertEquals(7, ((Score) loaded.get("rui")).points);
		// A loaded object's parent is the map that loaded it.
		assertEquals(loaded, loaded.get("rui").getParent());

		// a name with no folder part is made in the working folder
		File bare = new File("scores-of-a-test.dat");
		// The bare file lands in the working folder and is deleted in finally even if the
		// assertion fails.
		try {
			new Scores(bare.getPath());
			assertTrue(bare.exists());
		} finally {
			bare.delete();
		}
	}

	@Test
	public void aMemoryStreamWritesAndReadsBackEveryType() {
		MemoryStream stream = new MemoryStream();
		stream.writeInteger(-2);
		stream.writeStringWithSize("dado");
		stream.writeFloat(1.5f);
		stream.writeDouble(-0.25);
		stream.writeLong(1L << 40);
		stream.writeBoolean(true);
		stream.writeIntegers(new int[] { 7, 8 });
		String file = new File(folder.getRoot(), "stream.bin").getPath();
		stream.saveToFile(file);

		// Reading the saved file gives the same length, and the values return in the order they
		// were written; readIntegers takes its count, 2, from the caller.
		MemoryStream read = new MemoryStream(file);
		assertEquals(stream.length(), read.length());
		assertEquals(-2, read.readInteger());
		assertEquals("dado", read.readString());
		assertEquals(1.5f, read.readFloat(), 0);
		assertEquals(-0.25, read.readDouble(), 0);
		assertEquals(1L << 40, read.readLong());
		assertTrue(read.readBoolean());
		assertArrayEquals(new int[] { 7, 8 }, read.readIntegers(2));

		MemoryStream fromStream = new MemoryStream();
		// The bytes 0, 0, 1, 2 are read as a big-endian integer: 1 × 256 + 2 = 258.
		fromStream.loadFromStream(new ByteArrayInputStream(new byte[] { 0, 0, 1, 2 }));
		fromStream.setInitialPos();
		assertEquals(258, fromStream.readInteger());
	}
}
