package renrivan.activities;

import android.glblocks.activities.GLMultiSceneActivity;

import game.loaders.LibsLoader;

import renrivan.controllers.AdController;
import renrivan.scenes.LoadingScene;

public class MainActivity extends GLMultiSceneActivity {

	//==================================================
	// Métodos
	
	@Override
	protected void start() {
		//carregar os materiais por defeito
		LibsLoader.loadInitialLibs(this,getContextData());
		
		//ir para o loading screen
		fadeToScene(0.5f,LoadingScene.class);
		
		//iniciar anuncios
		AdController.getInstance().start(this);
	}
	
}
