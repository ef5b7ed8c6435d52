/*
 * Covers the data classes of the widget library, mostly through real files. DataStructure reads
 * tab-indented structure files with nested groups and imports. KeyVal keeps numbers as text, and
 * ListManager builds styled adapters. SavedObject, DataManager and MemoryStream write values out
 * and read them back in the same order. Files go either to a temporary folder or to the app's own
 * storage under Robolectric.
 */
package androidsimple.datastructures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidsimple.managers.DataManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget library's data: structure files, key values, adapters, saved objects and streams.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * JUnit gives each test a new empty folder and removes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aStructureFileGivesItsGroupsAndItems() throws IOException {
		FileWriter writer = new FileWriter(new File(folder.getRoot(), "player.txt"));
		// The imported file sits in the same folder as Game.txt and is named there by its bare
		// file name.
		writer.write("object v1.0 player\n\titem name: Ana\n\titem guest\n");
		writer.close();
		File file = new File(folder.getRoot(), "Game.txt");
		writer = new FileWriter(file);
		// Tab depth sets the nesting: size lies inside table. The lines after the import at one
		// tab, "players", "open" and "end", belong to the top object again.
		writer.write("object v2.0 game\n\titem title: Dice\n\tgroup table\n\t\titem url: a:b\n"
				+ "\t\tgroup size\n\t\t\titem width: 2\n\timport player.txt\n\titem players: 3\n\titem open\n\tgroup end\n");
		writer.close();
		DataStructure data = new DataStructure(file.getPath());
		assertEquals("Dice", data.item("title").getValue());
		assertEquals("3", data.item("players").getValue());
		assertNotNull(data.group("end"));
		assertEquals("a:b", data.group("table").item("url").getValue());
		// A dotted path reaches a nested group, while a bare "size" finds nothing at the top. The
		// table counts 2, its url item and its size group.
		assertEquals("2", data.group("table.size").item("width").getValue());
		assertEquals(2, data.group("table").count());
		assertNull(data.group("size"));
		// The imported object shows up as a group named after its object line, "player".
		assertEquals("Ana", data.group("player").item("name").getValue());
		// an item without a value has an empty one
		assertEquals("", data.item("open").getValue());
		assertEquals("", data.group("player").item("guest").getValue());
	}

	@Test
	public void keyValuesAddAndSubtractNumbers() {
		KeyVal values = new KeyVal("stats");
		// rolls becomes 2 + 1.5 = 3.5. Subtracting from the text "Ana" gives -2.0, and subtracting
		// from the missing "lost" gives -1.0. Sorting the two arrays separately breaks the
		// name–value pairing, so only the sets are compared.
		values.addNumeric("rolls", 2);
		values.addNumeric("rolls", 1.5f);
		values.add("name", "Ana");
		values.subNumeric("name", 2);
		values.subNumeric("lost", 1);
		String[] names = values.names();
		String[] numbers = values.values();
		Arrays.sort(names);
		Arrays.sort(numbers);
		assertArrayEquals(new String[] { "lost", "name", "rolls" }, names);
		assertArrayEquals(new String[] { "-1.0", "-2.0", "3.5" }, numbers);
	}

	@Test
	public void adaptersShowTheListInTheGivenFont() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The arguments after the items are the typeface, the text size 20 and an opaque green in
		// ARGB.
		ArrayAdapter<String> adapter = ListManager.generateArrayAdapter(activity, new String[] { "6", "8", "20" },
				Typeface.MONOSPACE, 20, 0xff00ff00);
		// Passing null as the recycled view makes the adapter build a new TextView for position 2.
		TextView row = (TextView) adapter.getView(2, null, new FrameLayout(activity));
		assertEquals("20", row.getText().toString());
		assertSame(Typeface.MONOSPACE, row.getTypeface());
		assertEquals(0xff00ff00, row.getCurrentTextColor());
		assertEquals(3, ListManager.generateArrayAdapter(activity, new String[] { "a", "b", "c" }).getCount());
	}

	/**
	 * Boxed field types, so a field can be left null; SavedObject saves and loads these fields.
	 */
	public static class Player extends SavedObject {
		String name;
		Integer score;
		Float speed;
		Boolean ready;
	}

	@Test
	public void aSavedObjectKeepsItsFieldsInAnAppFile() {
		Player player = new Player();
		// A non-ASCII name checks that the text round trip keeps accented characters.
		player.name = "Jos\u00e9";
		player.score = 12;
		player.speed = 1.5f;
		player.ready = true;
		player.saveToAndroidFile(context, "player.dta");

		Player read = new Player();
		read.loadFromAndroidFile(context, "player.dta");
		assertEquals("Jos\u00e9", read.name);
		assertEquals(Integer.valueOf(12), read.score);
		assertEquals(1.5f, read.speed, 0);
		assertTrue(read.ready);

		// a field left null does not stop the others being saved
		player.name = null;
		// Saving again with a null name still writes the score, and the name loads back as an
		// empty string.
		player.saveToAndroidFile(context, "player.dta");
		Player again = new Player();
		again.loadFromAndroidFile(context, "player.dta");
		assertEquals("", again.name);
		assertEquals(Integer.valueOf(12), again.score);
	}

	@Test
	public void theDataManagerSavesAndLoadsItsStream() {
		// DataManager's buffer is static and shared between tests, so it is cleared first. After
		// save it is empty (size 0), and load refills it for reading in the order it was written.
		DataManager.clear();
		DataManager.writeString("dado");
		DataManager.writeInteger(6);
		DataManager.save(context, "data.dta");
		assertEquals(0, DataManager.size());
		DataManager.load(context, "data.dta");
		assertEquals("dado", DataManager.readString());
		assertEquals(6, DataManager.readInteger());
	}

	@Test
	public void aMemoryStreamReadsBackEveryTypeAndReadsAssets() throws IOException {
		// Every type is written in order, then setInitialPos rewinds so the reads can follow the
		// same order.
		MemoryStream stream = new MemoryStream();
		stream.writeLong(-5L);
		stream.writeDouble(2.25);
		stream.writeBoolean(false);
		stream.writeByte((byte) 9);
		stream.writeFloat(-1.5f);
		stream.writeString("Ol\u00e1");
		stream.writeStringWithSize("1\u20ac");
		stream.writeInteger(7);
		stream.setInitialPos();
		assertEquals(-5L, stream.readLong());
		assertEquals(2.25, stream.readDouble(), 0);
		assertEquals(false, stream.readBoolean());
		assertEquals(9, stream.readByte());
		assertEquals(-1.5f, stream.readFloat(), 0);
		// writeString stores no length, so the reader has to give the character count, 3 here.
		assertEquals("Ol\u00e1", stream.readString(3));
		// a character above 255 is not written, nor counted
		assertEquals("1", stream.readString());
		// The integer after "1" is still 7, so the size written for "1€" covered only the one
		// character kept.
		assertEquals(7, stream.readInteger());

		// The asset is loaded into the stream and then read from its start.
		stream.loadFromAndroidAssetFile(context, "test-data/two.gbi");
		assertEquals(2, stream.readInteger());
		assertEquals(2, stream.readInteger());
	}
}
