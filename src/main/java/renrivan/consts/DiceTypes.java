/*
 * Dice type codes; standard types equal their face counts, custom is zero.
 */
package renrivan.consts;

public class DiceTypes {

	public static final int DICE_CUSTOM = 0;
	public static final int DICE_SIX = 6;
	public static final int DICE_EIGHT = 8;
	public static final int DICE_TWENTY = 20;

}
