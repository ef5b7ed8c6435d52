/*
 * Checks the controllers directly, without scenes. Before each test, fresh ModeController,
 * OptionsController and MainController objects built on the Robolectric application replace the
 * shared ones in GameConsts. roll() stands for one roll: it advances the turn, then adds the sum
 * to the stats. The tests cover turn rotation and undo, the undo limit, round-timer text and
 * bounds, the options file round trip, text fallback and StatsSheet counting.
 */
package renrivan.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renrivan.consts.GameConsts;

import stats.structure.StatsSheet;

/**
 * The rules the game's jobs rest on: turns, undo, the round timer, the options file, the texts
 * and the stats sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllersTest {
	private Context context;

	@Before
	public void newGame() {
		// Replacing the static controllers means no test sees another test's rolls, turns or
		// options.
		context = RuntimeEnvironment.getApplication();
		GameConsts.MODE = new ModeController(context);
		GameConsts.CONFIGS = new OptionsController(context);
		GameConsts.DATA = new MainController(context);
	}

	private void roll(int value) {
		// Turn first, then stats, in the same order as a roll on the table.
		GameConsts.DATA.nextRollTurn();
		GameConsts.DATA.addToStats(value);
	}

	@Test
	public void turnsGoRoundThePlayersAndRoundsAdvance() {
		// Two adds on top of the default single player give three players.
		GameConsts.CONFIGS.addPlayer();
		GameConsts.CONFIGS.addPlayer();
		int[] players = new int[7];
		int[] rounds = new int[7];
		for (int i = 0; i < 7; i++) {
			roll(7);
			players[i] = GameConsts.DATA.getPlayerTurn();
			rounds[i] = GameConsts.DATA.getRoundTurn();
		}
		// Players cycle 1, 2, 3, and the round goes up on every fourth roll, so the seventh roll
		// is player 1 of round 2.
		assertEquals("[1, 2, 3, 1, 2, 3, 1]", java.util.Arrays.toString(players));
		assertEquals("[0, 0, 0, 1, 1, 1, 2]", java.util.Arrays.toString(rounds));

		// undo steps back over the round's start, down to the first roll's turn 0
		GameConsts.DATA.cancelLastRoll();
		assertEquals(3, GameConsts.DATA.getPlayerTurn());
		assertEquals(1, GameConsts.DATA.getRoundTurn());
		for (int i = 0; i < 6; i++)
			GameConsts.DATA.cancelLastRoll();
		assertEquals(0, GameConsts.DATA.getPlayerTurn());
		assertEquals(0, GameConsts.DATA.getRollTurn());
		// When no roll is left, cancelLastRoll returns -1.
		assertEquals(-1, GameConsts.DATA.cancelLastRoll());
	}

	@Test
	public void onlyTheLastNineRollsCanBeUndoneWhileTheStatsKeepAll() {
		// Twelve rolls with the sums 2 to 13.
		for (int i = 0; i < 12; i++)
			roll(i + 2);
		int undone = 0;
		while (GameConsts.DATA.canCancelRoll()) {
			// Each undo returns the sum it took back: 13, 12 and so on down to 5, which is nine
			// undos.
			assertEquals(13 - undone, GameConsts.DATA.cancelLastRoll());
			undone++;
		}
		assertEquals(9, undone);
		// The sums 2, 3 and 4 were never undone, so three keys remain.
		assertEquals(3, GameConsts.DATA.getMainSheet().getStats().size());
	}

	@Test
	public void theRoundTimerCountsMinutesAndStopsAtZero() {
		GameConsts.CONFIGS.addRoundTime();
		GameConsts.CONFIGS.addRoundTime();
		GameConsts.DATA.nextRollTurn();
		// Seconds are shown without padding: two minutes reads "2:0" and five seconds reads "0:5".
		assertEquals("2:0", GameConsts.DATA.getRoundTimeRemainText());
		// 120 − 115 leaves 5 s and returns false. Taking 30 more goes past zero, so the time stays
		// at 0 and the method returns true, as it does on every later call.
		assertFalse(GameConsts.DATA.updateRoundTimeSecond(115));
		assertEquals("0:5", GameConsts.DATA.getRoundTimeRemainText());
		assertTrue(GameConsts.DATA.updateRoundTimeSecond(30));
		assertEquals(0, GameConsts.DATA.getRoundTimeRemain(), 0);
		assertTrue(GameConsts.DATA.updateRoundTimeSecond(1));
		assertTrue(GameConsts.DATA.roundTimeEnded());

		// Three subtractions from 2 minutes bottom out at 0, which turns the round timer off.
		GameConsts.CONFIGS.subRoundTime();
		GameConsts.CONFIGS.subRoundTime();
		GameConsts.CONFIGS.subRoundTime();
		assertFalse(GameConsts.CONFIGS.useRoundTime());
		// 1005 adds from 0 stop at the upper bound of 1000.
		for (int i = 0; i < 1005; i++)
			GameConsts.CONFIGS.addRoundTime();
		assertEquals(1000, GameConsts.CONFIGS.getRoundTime());
	}

	@Test
	public void theOptionsFileKeepsEveryOptionAndIsWrittenOnTheFirstStart() {
		// Building the controller is enough to write the options file.
		assertTrue(context.getFileStreamPath(GameConsts.OPTIONS_FILE).exists());
		OptionsController options = GameConsts.CONFIGS;
		options.addPlayer();
		options.addDice();
		options.setDiceType(20);
		options.addRoundTime();
		options.setColor(0.1f, 0.2f, 0.3f);
		options.setLanguage("fr");

		// The setters are not followed by any explicit save, yet a second controller reads every
		// change, so each one is written when it is made. The defaults of 1 player, 1 die and 0
		// minutes each go up by one.
		OptionsController read = new OptionsController(context);
		assertEquals(2, read.getPlayerCount());
		assertEquals(2, read.getDiceCount());
		assertEquals(20, read.getDiceType());
		assertEquals(1, read.getRoundTime());
		assertEquals("fr", read.getLanguage());
		assertEquals(0.3f, read.getBackColor().getColorB(), 0);

		// a change not saved is undone by reading the file again
		read.addPlayer();
		// load() replaces the in-memory values with the file's, dropping the unsaved extra player.
		read.load();
		assertEquals(2, read.getPlayerCount());
	}

	@Test
	public void textsFallBackToEnglishAndUnknownKeysStayAsTheyAre() {
		GameConsts.CONFIGS.setLanguage("de");
		TextController texts = new TextController(GameConsts.BASE_FILE_TEXTS, context);
		// Lookups for this language give the English texts.
		assertEquals("Yes", texts.getFirstText("YES"));
		assertEquals("Yes", texts.getRandomText("YES"));
		// A key found in no texts file comes back unchanged.
		assertEquals("NOT_A_KEY", texts.getFirstText("NOT_A_KEY"));

		GameConsts.CONFIGS.setLanguage("es");
		assertEquals("Sí", new TextController(GameConsts.BASE_FILE_TEXTS, context).getText(0, "YES"));
	}

	@Test
	public void theStatsSheetCountsAndForgetsValues() {
		StatsSheet sheet = new StatsSheet(0);
		sheet.addValue(7);
		sheet.addValue(7);
		sheet.addValue(3);
		// Removing a value lowers its count: 7 goes from 2 to 1. A count that reaches zero removes
		// the key, as with 3, and removing a value that was never added, 5, changes nothing.
		sheet.removeValue(7);
		assertEquals(1, sheet.getStats().get(7));
		sheet.removeValue(3);
		sheet.removeValue(5);
		assertEquals(1, sheet.getStats().size());
		assertTrue(sheet.getStats().indexOfKey(3) < 0);
	}
}
