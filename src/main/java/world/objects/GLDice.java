/*
 * Abstract dice on a GLTable: a dice sprite and a translucent black shadow sprite offset by (2,2)
 * are sized, textured and rotated together. collect hides the dice, puts it at the table's start
 * point and calls the subclass hook collected. roll, also left to subclasses, picks the number and
 * the end point.
 */
package world.objects;

import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.materials.GLTexture;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSprite;

import renrivan.consts.DiceTypes;

public abstract class GLDice extends GLObject {
	protected GLMaterialLibrary mats = getWorld().getContextData().getMatLib(0);
	
	private GLSprite dice;
	private GLSprite shadow;
	
	private int number;
	private int diceType;
	
	/**
	 * Same Vector object as the table's start, so the dice and the table read one position.
	 */
	Vector start;
	Vector end;
	
	public GLDice(GLTable parent) {
		super(parent, 0.0f, 0.0f);
		
		this.start = parent.getStart();
		this.end = new Vector(0.0f, 0.0f);
		
		this.shadow = new GLSprite(this, 2, 2);
		this.shadow.getMaterial().setColor(0, 0, 0, 0.28f);
		this.shadow.setSize(20);
		
		this.dice = new GLSprite(this, 0.0f, 0.0f);
		
		setDiceType(DiceTypes.DICE_SIX);
		
		// Runs inside the constructor, so the subclass's collected() executes before any subclass
		// constructor body.
		collect();
	}
	
	protected void setNumber(int number) {
		this.number = number;
	}
	
	protected void setSizeObject(float size) {
		this.dice.setSize(size);
		this.shadow.setSize(size);
	}
	
	protected void setTexture(GLTexture texture) {
		this.dice.getMaterial().setTexture(texture);
		this.shadow.getMaterial().setTexture(texture);
	}
	
	protected void rotateObject(float angle) {
		this.dice.rotate(angle);
		this.shadow.rotate(angle);
	}
	
	public int getDiceType() {
		return diceType;
	}
	
	public void setDiceType(int diceType) {
		this.diceType = diceType;
		
		switch(diceType) {
		case DiceTypes.DICE_SIX: this.dice.setSize(20); break;
		case DiceTypes.DICE_TWENTY: this.dice.setSize(28); break;
		}
		
		// Types other than the two cases keep the dice's current size, and the shadow always takes
		// the dice's width.
		this.shadow.setSize(dice.getWidth());
	}
	
	public int getNumber() {
		return number;
	}
	
	public void collect() {
		hide();
		setPos(this.start);
		collected();
	}
	
	public abstract void collected();
	
	public abstract int roll(GLTable table);
}
