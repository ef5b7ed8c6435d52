package sydalor.renrivan.sim.engine;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every id of the committed R classes names the same resource in the APK that aapt builds.
 */
@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void everyCommittedIdNamesItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> r : new Class<?>[] { R.class, android.glblocks.R.class, opts.android.R.class }) {
			for (Class<?> type : r.getDeclaredClasses()) {
				for (Field field : type.getFields()) {
					// Robolectric adds an instance field to the classes it instruments (android.*)
					if (!Modifier.isStatic(field.getModifiers())) continue;
					if (type.getSimpleName().equals("styleable")) {
						if (field.getType() == int[].class) {
							for (int id : (int[]) field.get(null))
								assertEquals("attr", res.getResourceTypeName(id));
						}
						continue;
					}
					int id = field.getInt(null);
					assertEquals(r.getName() + "." + type.getSimpleName() + "." + field.getName(),
							type.getSimpleName() + "/" + field.getName(),
							res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
					checked++;
				}
			}
		}
		assertEquals(10, checked);
	}
}
