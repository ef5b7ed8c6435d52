/*
 * Plays the game through MainActivity with taps, keys and dialog presses sent through Game and its
 * device, then checks two things: the shared state in GameConsts (DATA for rolls, turns, stats and
 * the round timer, CONFIGS for the options) and the texts the current scene shows. Private helpers
 * wrap the common sequences: roll on the table, open settings and wait for ConfigsScene, leave
 * settings and wait for MainScene. The button constants are the values that Game.tapItem matches
 * against menu items, and cancelButton also uses CANCEL as a position among the menu's children.
 */
package renrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.types.GLContextData;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenText;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.AdView;

import game.loaders.LibsLoader;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renrivan.activities.MainActivity;
import renrivan.consts.GameConsts;
import renrivan.scenes.ConfigsScene;
import renrivan.scenes.LoadingScene;
import renrivan.scenes.MainScene;
import renrivan.scenes.StatsScene;

import world.objects.GLNumberDice;

/**
 * The game's jobs, played through MainActivity as a user plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	// MainScene's buttons
	static final int STATS = 0, CONFIGS = 1, CANCEL = 2, RESTART = 3;
	// ConfigsScene's buttons
	static final int PLAYER_ADD = 1, PLAYER_SUB = 2, DICE_ADD = 3, DICE_SUB = 4, DICE_TYPE_8 = 6,
			BACK_RED = 10, LANG_PT = 13, ROUND_TIME_ADD = 19, ROUND_TIME_SUB = 20,
			OK = Integer.MAX_VALUE, EXIT = Integer.MAX_VALUE - 1;

	private static void rollOnTable(Game game) {
		// A tap on this screen point rolls the dice. The 600 that follow let device time pass, so
		// later checks see the roll's result.
		game.device.tap(160, 200);
		game.device.run(600);
	}

	private static void openSettings(Game game) {
		// tapItem only taps, so runUntil waits out the scene switch and its fade before any item
		// of the new scene is tapped.
		game.tapItem(CONFIGS);
		game.runUntil(ConfigsScene.class);
	}

	private static void leaveSettings(Game game, int button) {
		game.tapItem(button);
		game.runUntil(MainScene.class);
	}

	/** The number the table shows big, or "" before a roll. */
	private static String shownSum(Game game) {
		// The table shows two texts before a roll ("[0, 0]") and three after one ("[sum, 1, 1]").
		// Only in the three-text case is the first text the sum.
		List<String> texts = game.texts();
		return texts.size() == 3 ? texts.get(0) : "";
	}

	@Test
	public void startShowsTheLoadingScreenThenTheTable() {
		// This builds the activity directly instead of calling Game.start, which would run
		// straight past the loading scene.
		Game game = new Game(Robolectric.buildActivity(MainActivity.class).setup().get());
		game.runUntil(LoadingScene.class);
		// The loading scene shows exactly this one text.
		assertEquals("[1.0.1.1]", game.texts().toString());
		game.runUntil(MainScene.class);
		assertNotNull(GameConsts.CONFIGS);
		assertEquals("[0, 0]", game.texts().toString());
		// a scene that cannot be made is logged, and the table stays
		game.activity.initiateSceneOnly(GLViewScene.class);
		assertTrue(game.scene() instanceof MainScene);
	}

	@Test
	public void aTapRollsEveryDieAndCountsTheSum() {
		Game game = Game.start();
		openSettings(game);
		// One add on top of the default single die gives two dice, so the sum must lie in 2..12,
		// the range of two six-sided dice.
		game.tapItem(DICE_ADD);
		leaveSettings(game, OK);

		rollOnTable(game);

		int sum = Integer.parseInt(shownSum(game));
		assertTrue(sum >= 2 && sum <= 12);
		// The sheet counts rolls per sum, so after the first roll the count for that sum is 1.
		assertEquals(1, GameConsts.DATA.getMainSheet().getStats().get(sum));
		assertEquals("[" + sum + ", 1, 1]", game.texts().toString());
		assertTrue(game.played("dice1") || game.played("dice2") || game.played("dice3")
				|| game.played("dice4") || game.played("dice5") || game.played("dice6"));
		// Only visible dice are added up, so any hidden dice on the table cannot change the total,
		// which must equal the shown sum.
		int faces = 0;
		for (GLObject o : game.table().getChilds()) {
			if (o instanceof GLNumberDice && o.isVisible()) {
				GLNumberDice dice = (GLNumberDice) o;
				faces += dice.getNumber();
				// landed on a slot of the 30-unit grid
				assertEquals(0, Math.round(dice.getX()) % 30);
				// Rounding first keeps a float position such as 59.9999 from failing the modulo
				// check.
				assertEquals(0, Math.round(dice.getY()) % 30);
			}
		}
		assertEquals(sum, faces);
	}

	@Test
	public void undoTakesBackTheLastRollAndShowsOnlyWhenThereIsOne() {
		Game game = Game.start();
		// With no rolls there is nothing to undo, so the undo button is hidden.
		assertFalse(cancelButton(game).isVisible());
		rollOnTable(game);
		// Two rolls, so that one undo still leaves a roll to show.
		rollOnTable(game);
		assertTrue(cancelButton(game).isVisible());

		game.tapItem(CANCEL);
		assertEquals(1, GameConsts.DATA.getRollTurn());
		// The stats size counts distinct sums, so one remaining roll means exactly one key.
		assertEquals(1, GameConsts.DATA.getMainSheet().getStats().size());
		assertEquals(GameConsts.DATA.lastValueText(), shownSum(game));

		game.tapItem(CANCEL);
		// Undoing the last roll brings back the pre-roll texts and hides the button again.
		assertEquals("[0, 0]", game.texts().toString());
		assertFalse(cancelButton(game).isVisible());
	}

	private static GLObject cancelButton(Game game) {
		// CANCEL is used here as a position in the menu's children, not as an item value.
		return ((MainScene) game.scene()).getMenu().getChilds().get(CANCEL);
	}

	@Test
	public void restartAsksAndOnlyYesClearsTheGame() {
		Game game = Game.start();
		rollOnTable(game);
		game.tapItem(RESTART);
		// With no language set, the dialog shows the English texts.
		assertEquals("Clear the rolls, turns and stats and start again?", Game.message());

		Game.press("No");
		// "No" leaves the game as it was, with one roll made.
		assertEquals(1, GameConsts.DATA.getRollTurn());

		game.tapItem(RESTART);
		Game.press("Yes");
		// "Yes" resets the turn to 0, empties the stats and returns the table to its pre-roll
		// texts.
		assertEquals(0, GameConsts.DATA.getRollTurn());
		assertEquals(0, GameConsts.DATA.getMainSheet().getStats().size());
		assertEquals("[0, 0]", game.texts().toString());
	}

	@Test
	public void theRoundTimerCountsDownWarnsAndTimesOut() {
		Game game = Game.start();
		openSettings(game);
		// The round time starts at 0 (off), so one add makes it one minute.
		game.tapItem(ROUND_TIME_ADD);
		leaveSettings(game, OK);
		rollOnTable(game);
		// About 1.8 of device time has passed since the roll was tapped (600 + 1200). From 60 s
		// that leaves 58.x, so the last text should read 0:58; the pattern allows 0:50 to 0:58 for
		// slack.
		game.device.run(1200);
		// one minute, counting down in minutes and seconds
		assertTrue(game.texts().toString(), game.texts().toString().matches(".*, 0:5[0-8]\\]"));
		assertFalse(game.played("timeending"));

		// on to 9 s and then half a second before the end, by the game's own countdown
		GameConsts.DATA.updateRoundTimeSecond(GameConsts.DATA.getRoundTimeRemain() - 9);
		game.device.frames(2);
		assertTrue(game.played("timeending"));
		assertFalse(game.played("timeout"));

		GameConsts.DATA.updateRoundTimeSecond(GameConsts.DATA.getRoundTimeRemain() - 0.5f);
		// With half a second left, running 1000 passes the end, so the timeout sound plays and the
		// timer text stays at 0:0.
		game.device.run(1000);
		assertTrue(game.played("timeout"));
		assertTrue(game.texts().contains("0:0"));

		// each roll restarts the countdown
		rollOnTable(game);
		// A fresh roll resets the remaining time to the full minute, so it is back above 59.
		assertTrue(GameConsts.DATA.getRoundTimeRemain() > 59);
	}

	@Test
	public void theStatsScreenCountsEachSumScrollsAndGoesBack() {
		Game game = Game.start();
		for (int i = 0; i < 3; i++) {
			rollOnTable(game);
		}
		// The table scene is kept so that the back key can be shown to return to this same object,
		// not a rebuilt one.
		GLViewScene table = game.scene();
		game.tapItem(STATS);
		game.runUntil(StatsScene.class);
		String max = "", min = "";
		// Expected texts are built from the stats. The strict comparisons keep the first key on
		// ties, and SparseIntArray keys run in ascending order. For example, {5:2, 9:1} gives max
		// "5", min "9", sums "5:\n9:\n" and counts "2\n1\n".
		int most = 0, least = Integer.MAX_VALUE;
		String sums = "", counts = "";
		android.util.SparseIntArray stats = GameConsts.DATA.getMainSheet().getStats();
		for (int i = 0; i < stats.size(); i++) {
			if (stats.valueAt(i) > most) { most = stats.valueAt(i); max = "" + stats.keyAt(i); }
			if (stats.valueAt(i) < least) { least = stats.valueAt(i); min = "" + stats.keyAt(i); }
			sums += stats.keyAt(i) + ":\n";
			counts += stats.valueAt(i) + "\n";
		}
		assertEquals("[STATS, - Most rolled, " + max + ", - Least rolled, " + min + ", - Rolls per sum, " + sums
				+ ", " + counts + "]", game.texts().toString());

		GLScreenText title = (GLScreenText) find(game, "STATS");
		float y = title.getAPos().y;
		// A drag 100 pixels upwards must move the title up by exactly 100, so the scroll follows
		// the finger one to one.
		game.device.drag(160, 300, 160, 200);
		assertEquals(y - 100, title.getAPos().y, 0.01f);

		game.device.key(KeyEvent.KEYCODE_BACK);
		game.runUntil(MainScene.class);
		assertSame(table, game.scene());
		// The back key on the stats screen goes back to the table rather than closing the
		// activity.
		assertFalse(game.activity.isFinishing());
	}

	private static GLObject find(Game game, String text) {
		return find(game.scene().getWorld().getBaseObject(), text);
	}

	/**
	 * The search is depth-first in child order and returns the first screen text whose text is
	 * equal to the given one, or null.
	 */
	private static GLObject find(GLObject parent, String text) {
		for (GLObject child : parent.getChilds()) {
			if (child instanceof GLScreenText && text.equals(((GLScreenText) child).getText())) return child;
			GLObject found = find(child, text);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void settingsKeepTheirBoundsOkSavesAndExitRevertsToTheSaved() {
		Game game = Game.start();
		openSettings(game);
		// One player is the lower bound, so removing one leaves the count at 1.
		game.tapItem(PLAYER_SUB);
		assertEquals(1, GameConsts.CONFIGS.getPlayerCount());
		game.tapItem(PLAYER_ADD);
		game.tapItem(PLAYER_ADD);
		// From the default single die, the first subtraction gives 0 and the second cannot go
		// below it.
		game.tapItem(DICE_SUB);
		game.tapItem(DICE_SUB);
		assertEquals(0, GameConsts.CONFIGS.getDiceCount());
		// Sixteen adds from 0 stop at the upper bound of 15.
		for (int i = 0; i < 16; i++)
			game.tapItem(DICE_ADD);
		assertEquals(15, GameConsts.CONFIGS.getDiceCount());
		game.tapItem(ROUND_TIME_SUB);
		// At 0 the round time is shown as "-".
		assertTrue(game.texts().contains("-"));
		game.tapItem(ROUND_TIME_ADD);
		game.tapItem(DICE_TYPE_8);
		game.tapItem(BACK_RED);
		// This is the full settings screen in drawing order: labels, the players, dice and
		// round-time values, then the dice-type choices and the language names.
		assertEquals("[SETTINGS, - Players, 3, - Dice, 15, - Dice type, - Round time (min), 1, - Table colour, "
				+ "- Language, 6, 8, 20, Português, Español, Français, English]", game.texts().toString());
		leaveSettings(game, OK);

		// OK writes the options to the app's files directory.
		assertTrue(new File(game.activity.getFilesDir(), GameConsts.OPTIONS_FILE).exists());
		int dice = 0;
		for (GLObject o : game.table().getChilds())
			if (o instanceof GLNumberDice && ((GLNumberDice) o).getDiceType() == 8) dice++;
		// All 15 dice on the table take the chosen type of 8.
		assertEquals(15, dice);
		float[] red = game.table().getMaterial().getColor().getGLColorData();
		// The table takes the colour that BACK_RED picks; its red and green parts are checked.
		assertEquals(0.8f, red[0], 0.001f);
		assertEquals(0.4f, red[1], 0.001f);

		openSettings(game);
		game.tapItem(PLAYER_ADD);
		game.tapItem(DICE_SUB);
		// EXIT drops the unsaved changes, so 4 players and 14 dice revert to the saved 3 and 15.
		leaveSettings(game, EXIT);
		assertEquals(3, GameConsts.CONFIGS.getPlayerCount());
		assertEquals(15, GameConsts.CONFIGS.getDiceCount());

		openSettings(game);
		game.tapItem(PLAYER_ADD);
		// Unlike EXIT, the back key keeps the change, leaving 4 players.
		game.device.key(KeyEvent.KEYCODE_BACK);
		game.runUntil(MainScene.class);
		assertEquals(4, GameConsts.CONFIGS.getPlayerCount());
	}

	@Test
	public void aLanguageIsStoredAndTheRestartShowsItsTexts() {
		Game game = Game.start();
		openSettings(game);
		game.tapItem(LANG_PT);
		assertEquals("Reiniciar o jogo agora para mudar o idioma?", Game.message());

		// "Sim" confirms the restart. The activity finishes and starts a new MainActivity, whose
		// intent is then started as a fresh game.
		Game.press("Sim");
		assertTrue(game.activity.isFinishing());
		Intent next = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		Game restarted = Game.start(next);
		openSettings(restarted);
		// The restarted game reads the stored language, so its settings screen is in Portuguese.
		assertEquals("OPÇÕES", restarted.texts().get(0));
		assertEquals("- Jogadores", restarted.texts().get(1));
	}

	@Test
	public void settingsSurviveANewStart() {
		Game game = Game.start();
		openSettings(game);
		game.tapItem(PLAYER_ADD);
		game.tapItem(PLAYER_ADD);
		leaveSettings(game, OK);
		// The old activity is finished, so the new start has to read the options back from the
		// file.
		game.activity.finish();

		Game again = Game.start();
		assertEquals(3, GameConsts.CONFIGS.getPlayerCount());
		openSettings(again);
		// The player count is the third text of the settings screen, after its title and the
		// players label.
		assertEquals("3", again.texts().get(2));

		// a dice type and a table colour are stored when they are picked, as a new start reads them
		again.tapItem(DICE_TYPE_8);
		// Reading the file right after a pick shows that the pick is stored straight away, without
		// OK.
		GameConsts.CONFIGS.load();
		assertEquals(8, GameConsts.CONFIGS.getDiceType());
		again.tapItem(BACK_RED);
		GameConsts.CONFIGS.load();
		assertEquals(0.8f, GameConsts.CONFIGS.getBackColor().getGLColorData()[0], 0.001f);
	}

	@Test
	public void theBannerShowsOverTheTableOnly() {
		Game game = Game.start();
		// The banner is expected as the layout's first child.
		View banner = game.activity.getLayout().getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		game.tapItem(STATS);
		game.runUntil(StatsScene.class);
		// The banner is hidden on the stats and settings screens and shown again on the table.
		assertEquals(View.GONE, banner.getVisibility());
		game.device.key(KeyEvent.KEYCODE_BACK);
		game.runUntil(MainScene.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		openSettings(game);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void aFailedLoadShowsNoMoreMemoryAndFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A GLContextData with no libraries added makes the full load fail. Idling the main looper
		// lets whatever the loader queued run before the toast and the finish are checked.
		LibsLoader.loadAllLibs(activity, new GLContextData(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Not enough memory to load the game.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thePaidVersionMessageShowsItsTextWithOk() {
		Game.start();
		// The method takes a text key, and the dialog shows that key's text with an OK button.
		// Pressing it leaves no dialog on screen.
		GameConsts.CONFIGS.payedVersionMessage("NO_MORE_MEMORY");
		assertEquals("Not enough memory to load the game.", Game.message());
		Game.press("OK");
		assertNull(Game.dialog());
	}
}
