package game.loaders;

import android.app.Activity;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.types.GLContextData;
import android.util.Log;

import androidsimple.managers.AndroidManager;

import renrivan.consts.GameConsts;
import renrivan.controllers.TextController;

/**
 * Loads assets into library slot 0 of the GL context data.
 */
public class LibsLoader {

	/**
	 * Loads only what the loading screen needs. On any exception it logs, shows the NO_MORE_MEMORY
	 * text and finishes the activity.
	 */
	public static void loadInitialLibs(Activity activity,GLContextData data) {
		//carregar o conteudo minimo
		try {
			//carregar o loading screen
			GLMaterialLibrary mats = data.getMatLib(0);
			mats.addAllFromAssetDir("image-data/ui/loading");
			// The same font file is registered again under "font_simple" in loadAllLibs.
			data.getFontLib(0).addNewFromAsset("fonts/font_handwrite",
					"font_handwrite");
		//se nao conseguir carregar
		} catch(Exception e) {
			Log.e("Error",e.getMessage(),e);
			// The texts are loaded here; TextController falls back to the device locale when
			// GameConsts.CONFIGS is null.
			TextController textC = new TextController(GameConsts.BASE_FILE_TEXTS,data.getContext());
			AndroidManager.message(data.getContext(),textC.getFirstText("NO_MORE_MEMORY"),10);
			activity.finish();
		}		
	}
	
	/**
	 * Loads the full asset set, with the same failure handling as loadInitialLibs.
	 */
	public static void loadAllLibs(Activity activity,GLContextData data) {
		//carregar conteudo completo
		try {
			//carregar texturas dos dados
			GLMaterialLibrary mats = data.getMatLib(0);
			mats.addAllFromAssetDir("image-data/dices/dice6");
			mats.addAllFromAssetDir("image-data/dices/dice8");
			mats.addAllFromAssetDir("image-data/dices/dice20");
			
			//carregar imagens da mesa (tabuleiro)
			mats.addAllFromAssetDir("image-data/tables");
			
			//carregar imagens para o menu
			mats.addAllFromAssetDir("image-data/ui/menu");
			
			//carregar bandeiras
			mats.addAllFromAssetDir("image-data/ui/flags");
			
			//usar a fonte do loading tambem para o resto
			data.getFontLib(0).addNewFromAsset("fonts/font_handwrite",
					"font_simple");
			
			//carregar os sons
			data.getSoundLib(0).addAllFromAssetDir("sounds");
		//se nao conseguir carregar
		} catch(Exception e) {
			Log.e("Error",e.getMessage(),e);
			TextController textC = new TextController(GameConsts.BASE_FILE_TEXTS,data.getContext());
			AndroidManager.message(data.getContext(),textC.getFirstText("NO_MORE_MEMORY"),10);
			activity.finish();
		}

	}
	
}
