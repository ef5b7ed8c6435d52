/*
 * Drives a screen built on BaseActivity through Robolectric's activity lifecycle inside a
 * BaseApplication. Form builds a button, an image and a label with ids 1 to 3 in onCreated,
 * records the clicked view in onClick, and returns its refusal field from validate. The tests
 * check that the application tracks the current activity and that clicks reach the screen. They
 * also check that a non-null refusal blocks both goToView and finish, and that fonts and images
 * load from the assets.
 */
package androidsimple.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A widget screen built on BaseActivity, in a BaseApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityTest {

	/** A form: a button, an image and a label, with a refusal that validate gives. */
	public static class Form extends BaseActivity {
		/**
		 * Form passes this class to loadBaseFont, and the test checks the font on the label with
		 * id 3.
		 */
		public static class Ids {
			public static final int label = 3;
		}

		String refusal;
		View clicked;

		@Override
		protected void onCreated() {
			LinearLayout layout = new LinearLayout(this);
			Button button = new Button(this);
			button.setId(1);
			layout.addView(button);
			ImageView image = new ImageView(this);
			image.setId(2);
			layout.addView(image);
			TextView label = new TextView(this);
			label.setId(Ids.label);
			layout.addView(label);
			setContentView(layout);
		}

		/**
		 * A non-null value is shown as a toast and stops the operation; null lets it go ahead.
		 */
		@Override
		protected String validate(int operation) {
			return refusal;
		}

		@Override
		public void onClick(View view) {
			clicked = view;
		}
	}

	public static class Next extends Activity {
	}

	@Test
	public void clicksReachTheScreenAndValidateGuardsNavigationAndFinish() {
		// setup runs the lifecycle up to resume, so onCreated has already built the views.
		Form form = Robolectric.buildActivity(Form.class).setup().get();
		BaseApplication application = form.getMainApplication();
		assertSame(form, application.getCurrentActivity());
		// The click arrives at Form.onClick, which records the exact button found by id 1.
		form.getButton(1).performClick();
		assertSame(form.getButton(1), form.clicked);

		form.refusal = "Fill in the name";
		form.goToView(Next.class, "edit");
		form.finish(1);
		// Idling the main looper runs the posted work, so the refusal toast is shown before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Fill in the name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		// A refused navigation starts no activity, sets no mode and leaves the screen unfinished.
		assertFalse(application.inMode("edit"));
		assertFalse(form.isFinishing());

		form.refusal = null;
		form.goToView(Next.class, "edit");
		assertEquals(Next.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// The mode was set as "edit" and is found as "EDIT", so the test expects the mode lookup
		// to ignore case.
		assertTrue(application.inMode("EDIT"));
		form.finish(1);
		assertTrue(form.isFinishing());
	}

	@Test
	public void fontsAndImagesComeFromTheAssets() {
		Form form = Robolectric.buildActivity(Form.class).setup().get();
		form.loadBaseFont("fonts/DejaVuSansMono-Oblique.ttf", Form.Ids.class);
		assertSame(form.getBaseFont(), form.getLabel(Form.Ids.label).getTypeface());
		form.setImageViewAsset(2, "image-data/ui/flags/portugal.png");
		// The asset is expected to decode to a drawable 64 pixels wide.
		assertEquals(64, form.getImageView(2).getDrawable().getIntrinsicWidth());
	}
}
