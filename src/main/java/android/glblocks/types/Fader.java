package android.glblocks.types;

/**
 * Value held in 0..1 by fade(), with flags for having reached either end and for the direction in
 * progress.
 */
public class Fader {
	private boolean empty;
	private boolean full;
	
	private boolean emptying;
	private boolean filling;
	
	private float value;
	
	public Fader() {
		value = 0;
	}
	
	/**
	 * A start value outside 0..1 is kept as given. Empty or full is set only when it lies strictly
	 * outside that range.
	 */
	public Fader(float aStartValue) {
		value = aStartValue;
		if (value < 0F) empty = true;
		if (value > 1F) full  = true;
	}

	public boolean isEmptying() {
		return emptying;
	}

	public void setEmptying(boolean emptying) {
		this.emptying = emptying;
	}

	public boolean isFilling() {
		return filling;
	}

	public void setFilling(boolean filling) {
		this.filling = filling;
	}
	
	/**
	 * Restarts from 0 whatever the current value, and cancels any emptying.
	 */
	public void startFilling() {
		setEmpty();
		emptying = false;
		filling = true;
	}
	
	public void startEmptying() {
		setFull();
		filling = false;
		emptying = true;
	}
	
	/**
	 * Fades the value by a given increment
	 * @param aIncrement Valued added to the current value.
	 * @return The new value.
	 */
	public float fade(float aIncrement) {
		// Reaching an end clamps the value and clears the matching direction flag, so a fill stops
		// at 1 and an empty stops at 0.
		value += aIncrement;
		if (value <= 0) {
			if (emptying) emptying = false;
			value = 0;
			empty = true;
		} else if (value >= 1) {
			if (filling) filling = false;
			value = 1;
			full = true;
		} else {
			full = empty = false;
		}
		return value;
	}

	/**
	 * Returns the current value, between 0 and 1.
	 */
	public float getValue() {
		return value;
	}
	
	/**
	 * Returns the current inverted value (1 - value),
	 * between 0 and 1.
	 */
	public float getInvValue() {
		return (1 - value);
	}

	public boolean isEmpty() {
		return empty;
	}
	
	public boolean isFull() {
		return full;
	}
	
	public void setFull() {
		value = 1;
		empty = false;
		full = true;
	}
	
	public void setEmpty() {
		value = 0;
		empty = true;
		full = false;
	}
}
