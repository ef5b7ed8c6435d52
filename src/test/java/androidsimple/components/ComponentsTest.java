/*
 * Exercises the widget views without a screen. DataTable and DataTable2 are filled, clicked and
 * trimmed to check cell widths, the single selected row and text colours. A recording Canvas
 * captures what AttributesView draws, and the tests also cover BaseDataView's title colour from
 * attributes, how PictureView maps a touch, and Timer, which runs on the idled main looper.
 */
package androidsimple.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sydalor.renrivan.sim.engine.R;

/**
 * The widget library's tables and views.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Casts to ColorDrawable, so it can only be used on views whose background is a plain colour,
	 * as the table rows here are.
	 */
	private static int background(android.view.View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void aTableCapsRowsAtTheHeaderAndSelectsOneRow() {
		DataTable table = new DataTable(context);
		table.setHeaderColumns(new String[] { "Name", "Score" });
		table.setHeaderColumnSize(1, 120);
		// The header has two columns, so the third value "extra" is dropped and the row gets two
		// cells.
		table.addNewRow(new String[] { "Ana", "10", "extra" });
		table.addNewRow(new String[] { "Rui", "7" });
		DataTable.DataTableRow ana = (DataTable.DataTableRow) table.getRow(0);
		DataTable.DataTableRow rui = (DataTable.DataTableRow) table.getRow(1);
		assertEquals(2, ana.getChildCount());
		assertEquals("10", ana.getColumnValue(1));
		// each cell takes the width of its header column
		assertEquals(120, ((TextView) ana.getChildAt(1)).getMaxWidth());
		// Column 1 was widened to 120, while column 0 keeps the default width of 80.
		assertEquals(80, ((TextView) ana.getChildAt(0)).getMaxWidth());

		// Clicking a second row moves the selection: the new row turns red and the old one turns
		// transparent.
		ana.performClick();
		rui.performClick();
		assertSame(rui, table.getSelected());
		assertEquals(Color.RED, background(rui));
		assertEquals(Color.TRANSPARENT, background(ana));

		// Removing row 0 moves rui up to index 0 while it stays selected.
		table.removeRow(0);
		assertSame(rui, table.getRow(0));
		table.deselect();
		assertEquals(null, table.getSelected());

		// a row added after the rows' colour is set takes it
		table.setRowTextColor(Color.YELLOW);
		table.addNewRow(new String[] { "Eva", "5" });
		assertEquals(Color.YELLOW, ((TextView) table.getRow(1).getChildAt(0)).getCurrentTextColor());

		// the header is set again and loses a column while the rows keep two cells
		table.setHeaderColumns(new String[] { "Player", "Points" });
		// rui still holds two cells, and its first cell keeps the width of 80.
		table.removeHeaderColumn(1);
		assertEquals(80, ((TextView) rui.getChildAt(0)).getMaxWidth());
	}

	@Test
	public void theScrollingTableKeepsItsHeaderAsRowZero() {
		// DataTable2 holds its header as row 0. Clicking the header selects nothing, data rows
		// start at index 1, and removing row 1 leaves only the header in both rows and content.
		DataTable2 table = new DataTable2(context);
		table.setHeaderColumns(new String[] { "Sum", "Rolls" });
		table.addNewRow(new String[] { "7", "3" });
		table.getRow(0).performClick();
		assertEquals(null, table.selected);
		table.getRow(1).performClick();
		assertSame(table.getRow(1), table.selected);
		table.removeRow(1);
		assertEquals(1, table.rows.size());
		assertEquals(1, table.content.getChildCount());

		table.setRowTextColor(Color.YELLOW);
		// A row with one value under a two-column header still takes the colour set before it was
		// added.
		table.addNewRow(new String[] { "9" });
		assertEquals(Color.YELLOW, ((TextView) table.getRow(1).getChildAt(0)).getCurrentTextColor());
	}

	/** Keeps the texts drawn and where. */
	private static class Recorder extends Canvas {
		/**
		 * Each draw call is stored as "text@x,y" with the coordinates rounded, so tests can
		 * compare positions as strings.
		 */
		final List<String> texts = new ArrayList<String>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text + "@" + Math.round(x) + "," + Math.round(y));
		}
	}

	@Test
	public void attributesAreDrawnInTwoColumns() {
		AttributesView view = new AttributesView(context);
		view.addValue("Speed", "12");
		view.addValue("HP", "100");
		Recorder canvas = new Recorder();
		view.onDraw(canvas);
		// Two attributes are drawn as name then value, which gives four texts; the values are at
		// indexes 1 and 3.
		assertEquals(4, canvas.texts.size());
		String speedValue = canvas.texts.get(1), hpValue = canvas.texts.get(3);
		// values share one column, each row lower than the one before
		assertEquals(speedValue.split("@")[1].split(",")[0], hpValue.split("@")[1].split(",")[0]);
		// Both values share one x, and the second row's y is twice the first's. If the first row
		// sits at y = h, the second sits at 2h.
		assertEquals(2 * Integer.parseInt(speedValue.split(",")[1]), Integer.parseInt(hpValue.split(",")[1]));
		view.remove(0);
		canvas = new Recorder();
		view.onDraw(canvas);
		// After the first attribute is removed, "HP" is drawn first, followed by a space.
		assertEquals("HP ", canvas.texts.get(0).split("@")[0]);
	}

	@Test
	public void aDataViewTakesItsTitleColourFromItsAttributes() {
		BaseDataView plain = new BaseDataView(context);
		assertEquals(Color.WHITE, plain.getTitleColor());
		// The attribute set gives titleColor as #ff0000, which parses to Color.RED. Without it,
		// the default is white.
		BaseDataView red = new BaseDataView(context,
				Robolectric.buildAttributeSet().addAttribute(R.attr.titleColor, "#ff0000").build());
		assertEquals(Color.RED, red.getTitleColor());
	}

	@Test
	public void aPictureKeepsTheTouchedPointAroundItsCentre() {
		PictureView picture = new PictureView(context);
		// The view is 200 by 100, so its centre is (100, 50). A touch at (150, 20) gives x = 150 -
		// 100 = 50 and y = 20 - 50 = -30, and pressing down sets z to 1.
		picture.layout(0, 0, 200, 100);
		long now = SystemClock.uptimeMillis();
		picture.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 20, 0));
		assertEquals(50, picture.x, 0);
		assertEquals(-30, picture.y, 0);
		assertEquals(1, picture.z, 0);
	}

	@Test
	public void aTimerRepeatsUntilStopped() {
		final int[] runs = new int[1];
		// A 100 ms timer, started by its constructor, runs at 100, 200 and 300 ms within 350 ms of
		// idling. After stop, 500 more milliseconds add no runs.
		Timer timer = new Timer(context, 100) {
			@Override
			public void execute(Context context) {
				runs[0]++;
			}
		};
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
		assertEquals(3, runs[0]);
		timer.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(3, runs[0]);
	}
}
