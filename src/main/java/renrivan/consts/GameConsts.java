/*
 * Global constants and shared static state: versions, screen size, file names, timing values and
 * the controllers the rest of the game reads.
 */
package renrivan.consts;

import renrivan.controllers.MainController;
import renrivan.controllers.ModeController;
import renrivan.controllers.OptionsController;
import renrivan.controllers.TextController;

public class GameConsts {

	//versions
	public static final int VERSION_NUMBER = 1;
	public static final int VERSION_TYPE = 1;
	public static final int SUB_VERSION_NUMBER = 0;

	public static final int BUILD_VERSION_NUMBER = 1;

	//screen size
	public static float W;
	public static float H;

	//files
	public static final String OPTIONS_FILE = "Renrivan_cfg.dta";
	public static final String DATA_FILE = "Renrivan_reg.dta";
	/**
	 * TextController appends a dot and the language code, e.g. texts/langs/texts.en.
	 */
	public static final String BASE_FILE_TEXTS = "texts/langs/texts";
	public static final String BASE_FILE_DIALOGS = "texts/dialogs/dialogs";

	//special values
	public static final float LOADING_TIME = 1.0f;
	public static final float MOVING_CAMERA_BUFFER = 0.1f;
	public static final float FADING_SPEED = 0.125f;
	public static final float FADING_FILM_SPEED = 0.5f;
	/**
	 * MainController trims its undo list once it reaches this size, so after each roll it keeps at
	 * most 9 values.
	 */
	public static final float MAX_UNDO_TIMES = 10.0f;
	public static final float FADE_INTERVAL = 0.35f;
	
	//controllers
	public static OptionsController CONFIGS;
	/**
	 * MainController's constructor reads CONFIGS, so CONFIGS must be assigned before DATA is
	 * built.
	 */
	public static MainController DATA;
	public static ModeController MODE;
	public static TextController TEXTS;
	
}
