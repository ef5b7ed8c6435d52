/*
 * Shows roll statistics over a dimmed page: a title, the most and least frequent values, then
 * every value with its count. All texts hang from one scroll object that follows vertical finger
 * drags, and resume rebuilds the numbers from GameConsts.DATA's main sheet on each visit. A
 * GLEvent keeps MainScene's round timer ticking, and the back key fades back to MainScene.
 */
package renrivan.scenes;

import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;

public class StatsScene extends GLBaseMenuScene {

	/**
	 * The page is 46% of screen height wide and full height tall; both font sizes are 5% of width.
	 */
	private static final float SIZE_PAGE_ITEM = GameConsts.H * 0.46f;
	private static final float FONT_SIZE = GameConsts.W * 0.05f;
	private static final float FONT_SIZE_SMALL = GameConsts.W * 0.05f;

	private GLScreenText text, values, min, max;
	/**
	 * Last touch point, used to turn each move into a vertical delta.
	 */
	private Vector pos;
	/**
	 * Parent of every text, so moving it scrolls them all together while the page stays fixed.
	 */
	private GLObject scroll;

	@Override
	public void create(final GL10 gl) {
		super.create(gl);
		GLWorld world = getWorld();

		GLObject base = world.getBaseObject();

		GLScreenObject page = new GLScreenObject(base, (GameConsts.W - SIZE_PAGE_ITEM) * 0.5f,
				0.0f);
		page.getMaterial().setTexture(mats.get("backpage").getTexture());
		page.setSizes(SIZE_PAGE_ITEM, GameConsts.H);
		page.getMaterial().setAlpha(0.35f);
		page.getMaterial().getColor().darker(1.0f);

		scroll = new GLObject(base, 0.0f, 0.0f);

		pos = new Vector(0.0f, 0.0f);

		addTitleText(scroll, textsC.getFirstText("GLOBAL_STATS"), GameConsts.H * 0.025f);

		// Rows start at 15% of width and step 1.5 small fonts; for W = 480 the rows fall at 72,
		// 108, 144, 180, 216 and 252.
		float inc = FONT_SIZE_SMALL * 1.5f;
		float y = GameConsts.W * 0.15f;

		addSubtitleText(scroll, textsC.getFirstText("MAX"), y);
		y += inc;

		max = new GLScreenText(scroll, page.getX() + GameConsts.W * 0.2f, y);
		max.setFont(fnts.get("font_simple"));
		max.setColor(0.0f, 0.0f, 0.0f);
		max.setSize(FONT_SIZE_SMALL);
		y += inc;
		
		addSubtitleText(scroll, textsC.getFirstText("MIN"), y);
		y += inc;

		min = new GLScreenText(scroll, page.getX() + GameConsts.W * 0.2f, y);
		min.setFont(fnts.get("font_simple"));
		min.setColor(0.0f, 0.0f, 0.0f);
		min.setSize(FONT_SIZE_SMALL);
		
		y += inc;
		
		addSubtitleText(scroll, textsC.getFirstText("TOTAL"), y);
		
		y += inc;

		text = new GLScreenText(scroll, page.getX() + GameConsts.W * 0.2f, y);
		text.setFont(fnts.get("font_simple"));
		text.setColor(1.0f, 1.0f, 1.0f);
		text.setSize(FONT_SIZE_SMALL);

		// Counts sit four font sizes to the right of their keys, forming a second column of lines
		// that match the keys line by line.
		values = new GLScreenText(scroll, page.getX() + GameConsts.W * 0.2f + FONT_SIZE_SMALL * 4.0f, y);
		values.setFont(fnts.get("font_simple"));
		values.setColor(0.0f, 0.0f, 0.0f);
		values.setSize(FONT_SIZE_SMALL);
		
		new GLEvent(base) {
			@Override
			public void events() {
				// The round timer keeps running while stats are shown. This needs
				// MainScene.INSTANCE to be set already.
				MainScene.INSTANCE.updateTimer();
			}
		};

		// Fills the texts now, since the first resume call would otherwise come only on a later
		// visit.
		resume();
	}

	@Override
	public void resume() {
		super.resume();

		SparseIntArray list = GameConsts.DATA.getMainSheet().getStats();
		String t = "", v = "";
		int maxValue = 0, numberMax = 0;
		int minValue = Integer.MAX_VALUE, numberMin = 0;
		// Strict comparisons keep the first key on ties; for counts {2:3, 3:5, 4:3} max shows 3
		// and min shows 2. An empty list shows 0 for both, and max also stays 0 if every count is
		// 0.
		for (int i = 0; i < list.size(); i++)
		{
			if (list.valueAt(i) > maxValue) {
				maxValue = list.valueAt(i);
				numberMax = list.keyAt(i);
			}
			if (list.valueAt(i) < minValue) {
				minValue = list.valueAt(i);
				numberMin = list.keyAt(i);
			}
			t += list.keyAt(i) + ":\n";
			v += list.valueAt(i) + "\n";
		}
		text.setText(t);
		values.setText(v);
		
		max.setText("" + numberMax);
		min.setText("" + numberMin);
	}

	private void addTitleText(GLObject parent, String text, float y) {
		GLScreenText t = new GLScreenText(parent, 0.0f, y);
		t.setText(text);
		t.setFont(fnts.get("font_simple"));
		t.setSize(FONT_SIZE);
		// The title is centered by its measured width after text, font and size are set.
		t.setX((world.getScreenWidth() - t.getFullWidth()) * 0.5f);
		t.setColor(0.0f, 0.0f, 0.0f);
	}
	
	private void addSubtitleText(GLObject parent, String text, float y) {
		GLScreenText t = new GLScreenText(parent, 0.0f, y);
		t.setText("- " + text);
		t.setFont(fnts.get("font_simple"));
		t.setSize(FONT_SIZE);
		t.setX(GameConsts.W * 0.23f);
		t.setColor(0.0f, 0.0f, 0.0f, 0.55f);
	}

	@Override
	protected void selected(int menuItemID) {

	}

	@Override
	public void processTouchDown(float x, float y, int pointerId) {
		pos.setValues(x, y);
	}

	@Override
	public void processTouchMove(float x, float y, int pointerId) {
		// The scroll follows the finger by the raw move delta, and the clamp stops it from moving
		// past y = 0.
		float dy = (y - pos.y) / 1.0f;
		scroll.addPos(0.0f, dy);

		if (scroll.getY() > 0.0f)
			scroll.setY(0.0f);

		pos.setValues(x, y);
	}

	@Override
	public boolean processKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			getActivity().fadeToScene(GameConsts.FADE_INTERVAL, MainScene.class);

		// False is returned even after handling the back key.
		return false;
	}

}
