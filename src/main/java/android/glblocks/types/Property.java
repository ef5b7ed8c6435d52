/*
 * Float value kept between 0 and a maximum: update adds positive amounts, capped at the maximum,
 * and applies zero or negative amounts as decreases floored at 0. A negative maximum is ignored.
 */
package android.glblocks.types;

public class Property {
	private float maxValue;
	private float value;
	
	public Property(float aMaxValue) {
		value = 0;
		setMaxValue(aMaxValue);
	}
	
	/**
	 * The value is set before the maximum so that setMaxValue clamps it, e.g. Property(10, 15)
	 * starts at 10.
	 */
	public Property(float aMaxValue, float aValue) {
		value = aValue;
		setMaxValue(aMaxValue);
	}
	
	public float getMaxValue() {
		return maxValue;
	}
	
	public void setMaxValue(float aMaxValue) {
		if (aMaxValue < 0.0F) return;
		if (aMaxValue < value) value = aMaxValue;
		maxValue = aMaxValue;
	}
	
	public float value() {
		return value;
	}
	
	public void update(float aValue) {
		if (aValue > 0.0F) increase(aValue);
		else decrease(aValue);
	}
	
	/**
	 * Subtracts only when the value is strictly greater than the amount, so with value 5 a request
	 * for 5 returns false and leaves 5.
	 */
	public boolean validateDecrease(float aValue) {
		if (value > aValue) {
			value -= aValue;
			return true;
		} else {
			return false;
		}
	}
	
	private void increase(float aValue) {
		value += aValue;
		if (value > maxValue) value = maxValue;
	}
	
	private void decrease(float aValue) {
		value += aValue;
		if (value < 0.0F) value = 0.0F;
	}
}
