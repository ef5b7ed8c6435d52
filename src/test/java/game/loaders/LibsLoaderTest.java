/*
 * Checks that the game's assets and texts load under Robolectric. The first test gives a
 * GLContextData one material, font and sound library, runs LibsLoader's initial load and then its
 * full load, and looks up every material, sound and font the game asks for by name. The second
 * test reads the texts file of each of the four languages and checks that every key the game uses
 * starts a line.
 */
package game.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.managers.GLTextFiles;
import android.glblocks.types.GLContextData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renrivan.consts.GameConsts;

/**
 * Every asset the game asks for by name is there once the libraries are loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LibsLoaderTest {

	@Test
	public void everyAssetTheGameNamesLoads() {
		// setup() takes the activity through its lifecycle, so it can serve as the context for the
		// libraries and for the loader.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GLContextData data = new GLContextData(activity);
		// Each kind gets exactly one library, so the lookups below at index 0 read the only one
		// there is.
		data.addMatLib(new GLMaterialLibrary(activity));
		data.addFontLib(new GLFontLibrary(activity));
		data.addSoundLib(new GLSoundLibrary(activity));
		LibsLoader.loadInitialLibs(activity, data);
		LibsLoader.loadAllLibs(activity, data);
		// GameTest shows that a failed load finishes the activity, so a still-running activity
		// means both loads went through.
		assertFalse(activity.isFinishing());

		String materials = "backlogo icon loading company_logo copyright stats configs cancel restart throws "
				+ "player backpage check backcheck plus minus ok exit portugal espanha franca inglaterra table";
		// This adds the dice faces: dice6_1 to dice6_6, dice8_1 to dice8_8 and dice20_1 to
		// dice20_20, which is 34 names. For i = 7, only dice8_7 and dice20_7 are added.
		for (int i = 1; i <= 20; i++) {
			if (i <= 6) materials += " dice6_" + i;
			if (i <= 8) materials += " dice8_" + i;
			materials += " dice20_" + i;
		}
		// Each name is the assertion message, so a failure names the asset that is missing or has
		// the wrong texture count.
		for (String name : materials.split(" "))
			assertEquals(name, 1, data.getMatLib(0).get(name).getTexture().getTexturesCount());
		for (String name : "timeout timeending dice1 dice2 dice3 dice4 dice5 dice6".split(" "))
			assertNotNull(name, data.getSoundLib(0).get(name));
		for (String name : new String[] { "font_handwrite", "font_simple" })
			assertEquals(name, 224, data.getFontLib(0).get(name).getTexture().getTexturesCount());
	}

	@Test
	public void everyTextsFileHasEveryKeyTheGameUses() {
		// The activity is only created, not set up, and that is enough for GLTextFiles to read the
		// asset files.
		GLTextFiles files = new GLTextFiles(Robolectric.buildActivity(Activity.class).get());
		String keys = "NO_MORE_MEMORY CAN_RESTART RESTART_TEXT YES NO OK CONFIGS PLAYERS DICES DICE_TYPE ROUND_TIME "
				+ "BACKGROUND LANGUAGE LANG_PORTUGUESE LANG_SPANISH LANG_FRENCH LANG_ENGLISH GLOBAL_STATS MAX MIN TOTAL";
		for (String lang : new String[] { "en", "pt", "es", "fr" }) {
			// The leading newline lets the file's first line match too. Searching for "\n" + key +
			// "=" matches a key only at the start of a line and only when the whole key is there,
			// so YES is not found inside a line such as CAN_YES=.
			String file = "\n" + files.loadFile(GameConsts.BASE_FILE_TEXTS + "." + lang);
			for (String key : keys.split(" "))
				assertTrue(lang + " " + key, file.contains("\n" + key + "="));
		}
	}
}
