package renrivan.controllers;

import android.content.Context;

/**
 * showAds and canViewStats always return true, and both max checks always return false. The player
 * and dice limits that apply come from OptionsController.
 */
public class ModeController {
	
	//==================================================
	// constantes
	
	private static final int MAX_PLAYERS = 3;
	private static final int MAX_DICE = 3;
	
	//==================================================
	// Atributos
	
	private Context context;
	
	//==================================================
	// Construtores
	
	public ModeController(Context context) {
		this.context = context;
	}
	
	//==================================================
	// Métodos
	
	// retornar se mostra ou nao anuncios
	public boolean showAds() {
		return true;
	}
	
	//retornar se pode ver estatisticas
	public boolean canViewStats() {
		return true;
	}
	
	//retorna se ja chegou ao maximo de jogadores
	public boolean maxPlayersReached(int players) {
		return false;
	}
	
	//retorna se ja chegou ao maximo de dados
	public boolean maxDiceReached(int dices) {
		return false;
	}
	
}
