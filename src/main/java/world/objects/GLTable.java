/*
 * Dice table background that owns the dice, a start point they share and a pool of grid slots.
 * rollDices waits on a countdown, reshuffles 15 slots, collects the dice, rolls each into its own
 * slot, records the sum in the game data and plays one of six sounds, while newProgress drains the
 * countdown each frame. update rebuilds the dice from the current config. After a yes in a dialog,
 * restart restarts the game data and collects the dice; cancelRoll collects them only when
 * cancelLastRoll does not return -1.
 */
package world.objects;

import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSpriteBackground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;
import renrivan.controllers.Android;
import renrivan.scenes.MainScene;

public class GLTable extends GLSpriteBackground {
	private List<GLDice> dices;

	private GLSoundLibrary sounds;
	
	private Vector start;
	private LinkedList<Slot> slots;
	
	private float time;
	
	public GLTable(GLObject parent, float x, float y) {
		super(parent, x, y);
		this.getMaterial().setTexture(getWorld().getContextData().getMatLib(0).get("table").getTexture());
		this.getMaterial().setColor(GameConsts.CONFIGS.getBackColor());
		setSize(1.1f);
		
		this.slots = new LinkedList<GLTable.Slot>();
		
		this.dices = new ArrayList<GLDice>();
		this.start = new Vector(-100, -80);
		this.sounds = getWorld().getContextData().getSoundLib(0);
	}
	
	public void addSlot(int x, int y) {
		slots.add(new Slot(x, y));
	}
	
	Vector getStart() {
		return this.start;
	}
	
	Slot getRandomSlot() {
		// Removes the slot so no two dice of one roll share it; asking for more slots than the
		// list holds makes removeFirst throw NoSuchElementException.
		return slots.removeFirst();
	}
	
	private void initiateSlots() {
		slots.clear();
		
		// Three x values by five y values give 15 slots, from (-1,-2) to (1,2).
		for (int x = -1; x < 2; x++)
			for (int y = -2; y < 3; y++)
				slots.add(new Slot(x, y));
		
		// Each pass swaps the head with a random position, one pass per slot.
		for (int i = 0; i < slots.size(); i++)
			Collections.swap(slots, 0, RAND.nextInt(slots.size()));
	}
	
	public void update() {
		for (GLDice d : dices)
			d.collect();
		dices.clear();
		
		for (int i = 0; i < GameConsts.CONFIGS.getDiceCount(); i++) {
			GLDice d = new GLNumberDice(this);
			d.setDiceType(GameConsts.CONFIGS.getDiceType());
			dices.add(d);
		}
		
		this.getMaterial().setColor(GameConsts.CONFIGS.getBackColor());
	}
	
	public void restart(final MainScene scene) {
		Android.showQuestionMessage(
			getWorld().getContext(),
			GameConsts.TEXTS.getFirstText("CAN_RESTART"),
			GameConsts.TEXTS.getFirstText("YES"),
			GameConsts.TEXTS.getFirstText("NO"),
			new Android.DialogEvent() {
				
				@Override
				public void execute(boolean isYes) {
					if (isYes) {
						GameConsts.DATA.start();
						
						for (GLDice d : dices)
							d.collect();
				
						scene.updateValues();
					}
				} 
			}
		);
	}
	
	public void cancelRoll() {
		if (GameConsts.DATA.cancelLastRoll() != -1)
			for (GLDice d : dices)
				d.collect();
	}
	
	public boolean rollDices() {
		// The countdown from the last roll must run out before another roll starts.
		if (time > 0)
			return false;
		
		GameConsts.DATA.nextRollTurn();
		
		// With no dice the turn still advances, but nothing is rolled or recorded.
		if (dices.size() == 0)
			return true;
		
		time = GameConsts.CONFIGS.getWaitTime();
		
		initiateSlots();
		
		int sum = 0;
		
		// All dice return to start before any of them rolls, so each slide begins at the start
		// point.
		for (GLDice d : dices)
			d.collect();
		
		for (GLDice d : dices)
			sum += d.roll(this);
		
		GameConsts.DATA.addToStats(sum);
		
		sounds.get("dice" + (RAND.nextInt(6) + 1)).play();
		
		return true;
	}
	
	@Override
	public void newProgress(GL10 gl, Times time) {
		super.newProgress(gl, time);
		
		this.time -= time.progressed();
	}
	
	public class Slot {
		public final int x;
		public final int y;
		
		private Slot(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
