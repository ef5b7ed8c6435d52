/*
 * Runs the main dice-table screen: a GLTable, a top bar plus a bottom bar when ads are on, four
 * icon menu items, text for the last roll, roll turn, player turn and remaining round time. A
 * GLEvent calls updateTimer on every tick, and updateTimer feeds elapsed Times into
 * GameConsts.DATA to count the round down, starting a warning sound under ten seconds and a
 * timeout sound when the round ends. Menu selections act on the table, stop the sounds, then
 * refresh every label through updateValues. create publishes the scene in INSTANCE so StatsScene
 * can keep the timer running.
 */
package renrivan.scenes;

import android.glblocks.sound.GLSound;
import android.glblocks.sound.GLSoundStream;
import android.glblocks.types.Times;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;
import renrivan.controllers.AdController;

import world.objects.GLTable;

public class MainScene extends GLBaseScene {

	/**
	 * Set in create; StatsScene calls updateTimer through it, so the timer only works after this
	 * scene has been created once.
	 */
	public static MainScene INSTANCE;

	/**
	 * These are evaluated once, at class initialization, from GameConsts.W; for W = 480 they are
	 * 62.4, 4.8, 72 and 33.6.
	 */
	private static final float SIZE_ITEM = GameConsts.W * 0.13f;
	private static final float SIZE_SPACE_ITEM = GameConsts.W * 0.01f;
	private static final float FONT_SIZE = GameConsts.W * 0.15f;
	private static final float FONT_SIZE_SMALL = GameConsts.W * 0.07f;

	private GLMenuItem cancelRoll;
	private GLMenuItem restart;

	private GLTable table;

	private GLScreenText roundTime;
	private GLSound timeout, ending;
	/**
	 * Non-null while the low-time warning plays; stopSounds resets it to null so the warning can
	 * start again in a later round.
	 */
	private GLSoundStream endingSound;

	private GLScreenText numberRolled;
	private GLScreenText numberRollTurn;
	private GLScreenText playerTurn;

	/**
	 * Measures the time between two timer ticks; end and start bracket each interval.
	 */
	private Times times;

	@Override
	public void create(final GL10 gl) {
		super.create(gl);
		
		INSTANCE = this;

		GLWorld world = getWorld();

		GLObject base = world.getBaseObject();

		world.getCamera().setZoom(200.0f);
		table = new GLTable(base, 0.0f, 0.0f);

		timeout = snds.get("timeout");
		ending = snds.get("timeending");

		GLScreenObject bar = new GLScreenObject(base, 0.0f, GameConsts.H - SIZE_ITEM);
		bar.setSizes(GameConsts.W, SIZE_ITEM);
		bar.getMaterial().setColor(0.0f, 0.0f, 0.0f, 0.1f);

		// The bottom bar replaces the variable but has the same height, so the item positions
		// below come out the same with or without ads.
		if (GameConsts.MODE.showAds()) {
			bar = new GLScreenObject(base, 0.0f, 0.0f);
			bar.setSizes(GameConsts.W, SIZE_ITEM);
			bar.getMaterial().setColor(0.0f, 0.0f, 0.0f, 0.1f);
		}

		// The y value is H minus the bar, one gap and one item; for H = 800 and W = 480 that is
		// 670.4, and cancel and restart stack one item lower each, at 608 and 545.6.
		GLMenuItem item = addNewMenuItem(SIZE_SPACE_ITEM, GameConsts.H - bar.getHeight()
				- SIZE_SPACE_ITEM - SIZE_ITEM);
		item.setSize(SIZE_ITEM);
		item.setMaterial(world.getContextData().getMatLib(0).get("stats"));

		item = addNewMenuItem(GameConsts.W - SIZE_SPACE_ITEM - SIZE_ITEM, GameConsts.H
				- bar.getHeight() - SIZE_SPACE_ITEM - SIZE_ITEM);
		item.setSize(SIZE_ITEM);
		item.setMaterial(world.getContextData().getMatLib(0).get("configs"));

		cancelRoll = addNewMenuItem(GameConsts.W - SIZE_SPACE_ITEM - SIZE_ITEM, GameConsts.H
				- bar.getHeight() - SIZE_SPACE_ITEM - SIZE_ITEM * 2.0f);
		cancelRoll.setSize(SIZE_ITEM);
		cancelRoll.setMaterial(world.getContextData().getMatLib(0).get("cancel"));
		// Cancel and restart start hidden; updateValues decides their visibility from the game
		// data.
		cancelRoll.hide();

		restart = addNewMenuItem(GameConsts.W - SIZE_SPACE_ITEM - SIZE_ITEM, GameConsts.H
				- bar.getHeight() - SIZE_SPACE_ITEM - SIZE_ITEM * 3.0f);
		restart.setSize(SIZE_ITEM);
		restart.setMaterial(world.getContextData().getMatLib(0).get("restart"));
		restart.hide();

		numberRolled = new GLScreenText(base, 0.0f, GameConsts.H - FONT_SIZE);
		numberRolled.setFont(getContextData().getFontLib(0).get("font_handwrite"));
		numberRolled.setSize(FONT_SIZE);

		// Icons sit at 3.5 font widths and their numbers at 4.0; for W = 480 that is x = 252 and x
		// = 288.
		GLScreenObject rollIcon = new GLScreenObject(base, FONT_SIZE * 3.5f, GameConsts.H
				- FONT_SIZE_SMALL);
		rollIcon.getMaterial().setTexture(mats.get("throws").getTexture());
		rollIcon.setSize(FONT_SIZE_SMALL);

		numberRollTurn = new GLScreenText(base, FONT_SIZE * 4.0f, GameConsts.H - FONT_SIZE_SMALL);
		numberRollTurn.setFont(getContextData().getFontLib(0).get("font_handwrite"));
		numberRollTurn.setSize(FONT_SIZE_SMALL);
		numberRollTurn.setColor(1.0f, 0.0f, 0.0f);

		GLScreenObject playerIcon = new GLScreenObject(base, FONT_SIZE * 3.5f, GameConsts.H
				- FONT_SIZE_SMALL * 2.01f);
		playerIcon.getMaterial().setTexture(mats.get("player").getTexture());
		playerIcon.setSize(FONT_SIZE_SMALL);

		playerTurn = new GLScreenText(base, FONT_SIZE * 4.0f, GameConsts.H - FONT_SIZE_SMALL
				* 2.01f);
		playerTurn.setFont(getContextData().getFontLib(0).get("font_handwrite"));
		playerTurn.setSize(FONT_SIZE_SMALL);
		playerTurn.setColor(0.25f, 1.0f, 1.0f);

		roundTime = new GLScreenText(base, 0.0f, GameConsts.H - FONT_SIZE * 1.75f);
		roundTime.setFont(getContextData().getFontLib(0).get("font_handwrite"));
		roundTime.setSize(FONT_SIZE * 0.8f);
		roundTime.setColor(1.0f, 1.0f, 1.0f);

		table.update();

		getMenu().bringTop();
		getMenu().hide();

		times = new Times();

		// The round timer advances once per event tick through this callback.
		new GLEvent(base) {
			@Override
			public void events() {
				MainScene.this.updateTimer();
			}
		};

		// Fills the labels and visibility from the current data before the first frame.
		updateValues();

		if (GameConsts.MODE.showAds())
			AdController.getInstance().showNewAd();
	}

	/**
	 * When the round has ended, only start is called, so the next measured interval begins fresh
	 * and no idle time is counted against a new round.
	 */
	public void updateTimer() {
		if (GameConsts.DATA.roundTimeEnded())
			times.start();
		else {
			times.end();

			// The null check makes the warning start only once per countdown, the first tick with
			// under 10 seconds left.
			if (endingSound == null && GameConsts.DATA.getRoundTimeRemain() < 10.0f)
				endingSound = ending.play();

			// A true result marks the end of the round: the timeout sound plays and stopSounds
			// cuts the warning.
			if (GameConsts.DATA.updateRoundTimeSecond(times.progressed())) {
				timeout.play();
				stopSounds();
			}

			roundTime.setText(GameConsts.DATA.getRoundTimeRemainText());
			// Re-centers the text each tick because its width changes with the shown value.
			roundTime.setX((GameConsts.W - roundTime.getFullWidth()) * 0.5f);

			times.start();
		}
	}

	@Override
	public void resume() {
		super.resume();

		if (GameConsts.MODE.showAds())
			AdController.getInstance().showNewAd();

		if (GameConsts.CONFIGS.needsReload()) {
			// The table is rebuilt while holding the world lock, and only when the options report
			// a reload is needed.
			synchronized (world) {
				table.update();
			}
		}
	}

	@Override
	protected void selected(int menuItemID) {
		// Cases 0 to 3 match the stats, configs, cancel and restart items in the order they were
		// added; any other ID rolls the dice.
		switch (menuItemID) {
		case 0:
			// Stats open only when the mode allows it; otherwise the selection just refreshes the
			// labels.
			if (GameConsts.MODE.canViewStats()) {
				getActivity().fadeToScene(GameConsts.FADE_INTERVAL, StatsScene.class);
				AdController.getInstance().hideAd();
			}
			break;
		case 1:
			getActivity().fadeToScene(GameConsts.FADE_INTERVAL, ConfigsScene.class);
			AdController.getInstance().hideAd();
			break;
		case 2:
			table.cancelRoll();
			stopSounds();
			break;
		case 3:
			table.restart(this);
			stopSounds();
			break;
		default:
			table.rollDices();
			stopSounds();
			break;
		}
		// Runs after every selection, including ones that did nothing, so the labels always match
		// the data.
		updateValues();
	}
	
	/**
	 * Stops any running warning and, when no roll has been made in this turn, sets the round time
	 * to its end state.
	 */
	private void stopSounds() {
		if (endingSound != null)
			endingSound.stop();
		endingSound = null;
		if (GameConsts.DATA.getRollTurn() == 0)
			GameConsts.DATA.setTimeToEnd();
	}

	public void updateValues() {
		cancelRoll.setVisible(GameConsts.DATA.canCancelRoll());
		// Restart is offered only after at least one roll in the current turn.
		restart.setVisible(GameConsts.DATA.getRollTurn() > 0);
		numberRolled.setText(GameConsts.DATA.lastValueText());
		numberRollTurn.setText("" + GameConsts.DATA.getRollTurn());
		playerTurn.setText("" + GameConsts.DATA.getPlayerTurn());

		if (GameConsts.DATA.getRollTurn() == 0) {
			stopSounds();
		}

		// The clock is hidden whenever the round has ended.
		roundTime.setVisible(!GameConsts.DATA.roundTimeEnded());
	}

}
