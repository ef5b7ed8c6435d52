/*
 * Number dice that, on roll, draws a random face, shows that face's texture at a random angle and
 * slides from the table's start to a random slot, easing out over frames.
 */
package world.objects;

import android.glblocks.functions.Numbers;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;

public class GLNumberDice extends GLDice {
	private float value;
	
	public GLNumberDice(GLTable parent) {
		super(parent);
		collect();
	}
	
	@Override
	public int roll(GLTable table) {
		setNumber(GameConsts.DATA.getRandom(getDiceType()));
		
		setTexture(mats.get("dice" + getDiceType() + "_" + getNumber()).getTexture());
		
		GLTable.Slot position = table.getRandomSlot();
		// Slot coordinates are grid units of 30, e.g. slot (1, -2) gives end (30, -60).
		end.setValues(position.x * 30, position.y * 30);
		
		rotateObject(RAND.nextFloat() * Vector.PI_MUL_2);
		
		show();
		
		return getNumber();
	}
	
	@Override
	public void newProgress(GL10 gl, Times time) {
		super.newProgress(gl, time);
		
		if (isVisible() && this.value > 0) {
			value -= time.progressed() * 2;
			
			if (value < 0)
				value = 0;
			
			// value falls from 1 to 0 at 2 per progressed unit, so the slide lasts 0.5 units; the
			// factor 1 - value² moves fast then slows, e.g. value 0.5 puts the dice 75% of the
			// way.
			setPos(Numbers.lerp(start.x(), end.x(),  1.0f - value * value),
					Numbers.lerp(start.y(), end.y(),  1.0f - value * value));
		}
	}
	
	@Override
	public void collected() {
		this.value = 1.0f;
	}
}
