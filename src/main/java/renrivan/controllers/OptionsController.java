package renrivan.controllers;

import android.content.Context;
import android.glblocks.materials.GLColor;

import androidsimple.datastructures.MemoryStream;

import java.io.IOException;
import java.util.Locale;

import renrivan.consts.DiceTypes;
import renrivan.consts.GameConsts;

/**
 * Options stored in OPTIONS_FILE, in the exact field order written by save().
 */
public class OptionsController {

	//==================================================
	// Constantes
	
	private static final int VERSION = 5;
	
	//languages
	public static final String PORTUGUESE = "pt";
	public static final String ENGLISH = "en";
	public static final String GERMAN = "de";
	public static final String ITALIAN = "it";
	public static final String SPANISH = "es";
	public static final String FRENCH = "fr";
	
	//==================================================
	// Atributos
	
	private Context context;
	private int version;
	private GLColor backColor;
	private String language;
	private int dices;
	private int players;
	private int diceType;
	private float waitTime;
	private int roundTime;
	private boolean needReload;
	
	//==================================================
	// Construtores
	
	public OptionsController(Context context) {
		//guardar o contexto da aplicação
		this.context = context;
		
		//atribuir por defeito a lingua do telemovel
		language = Locale.getDefault().getLanguage();
		
		//tempos por defeito
		waitTime = 0.5f;
		
		//jogadores por defeito
		players = 1;
		dices = 1;
		diceType = DiceTypes.DICE_SIX;
		
		//tempo de ronda por defeito
		roundTime = 0;
		
		//cor de background por defeito
		backColor = new GLColor();
		backColor.setColor(0.5f,1,0.5f);
		backColor.darker(0.2f);
		
		//carregar as opcoes anteriores do ficheiro
		load();
	}
	
	//==================================================
	// Métodos
	
	public boolean needsReload() {
		boolean val = needReload;
		needReload = false;
		return val;
	}
	
	//verificar se deve usar o tempo da ronda
	public boolean useRoundTime() {
		return roundTime > 0;
	}
	
	//adicionar um jogador
	public void addPlayer() {
		if(!GameConsts.MODE.maxPlayersReached(players)) {
			players++;
		}
	}
	
	//retirar um jogador
	public void subPlayer() {
		// At least one player is always kept.
		if(players != 1) {
			players--;
		}
	}

	//adicionar um dado
	public void addDice() {
		// Capped at 15 even when the mode allows more. subDice goes down to 0.
		if((!GameConsts.MODE.maxDiceReached(dices)) && dices < 15) {
			dices++;
		}
	}
	
	//retirar um dado
	public void subDice() {
		if(dices != 0) {
			dices--;
		}
	}
		
	//adicionar o tempo da ronda
	public void addRoundTime() {
		// Round time is in minutes, from 0 to 1000. Zero turns the round timer off (see
		// useRoundTime).
		if(roundTime != 1000) {
			roundTime++;
		}
	}
		
	//retirar o tempo da ronda
	public void subRoundTime() {
		if(roundTime != 0) {
			roundTime--;
		}
	}
	
	//mostrar a mensagem do modo pago
	public void payedVersionMessage(String message) {
		TextController textsC = new TextController(GameConsts.BASE_FILE_TEXTS,context);
		Android.showInfoMessage(context,
				textsC.getFirstText(message),
				textsC.getFirstText("OK"));
	}
	
	//obter o numero de jogadores
	public int getPlayerCount() {
		return players;
	}
	
	//obter o numero de dados
	public int getDiceCount() {
		return dices;
	}

	//obter o valor do tipo de dados
	public int getDiceType() {
		return diceType;
	}
	
	//obter o valor do tempo da ronda
	public int getRoundTime() {
		return roundTime;
	}

	//getters and setters
	
	//obter a cor de background
	public GLColor getBackColor() {
		return backColor;
	}
	
	//alterar a cor de background
	public void setBackColor(GLColor backColor) {
		this.backColor = backColor;
	}
	
	//alterar o valor da cor de background
	public void setColor(float r,float g,float b) {
		backColor.setColor(r,g,b);
	}

	//alterar o tipo de dados
	public void setDiceType(int diceType) {
		this.diceType = diceType;
	}
	
	//carregar o ficheiro das opcoes
	public void load() {
		try {
			//criar a stream em memoria temporaria
			MemoryStream stream = new MemoryStream();
			//criar a stream do ficheiro de opcoes; sem ficheiro fica vazia
			if(context.getFileStreamPath(GameConsts.OPTIONS_FILE).exists())
				stream.loadFromAndroidFile(context,GameConsts.OPTIONS_FILE);
			//caso nao contenha nada, entao gravar e sair
			if(stream.length() == 0) {
				save();
			} else {
				//ler a versao do ficheiro
				version = stream.readInteger();
				//ler caso a stream esteja num formato compativel
				//com o suportado pela classe
				if(version == VERSION) {
					//ler o idioma
					language = stream.readString();
					//ler os dados do jogador
					dices = stream.readInteger();
					// The read order must match the write order in save().
					diceType = stream.readInteger();
					players = stream.readInteger();
					//ler as definições gráficas
					backColor.setColor(stream.readFloat(),stream.readFloat(),stream.readFloat());
					// Alpha is not stored, so it is always set to 1 on load.
					backColor.setAlpha(1);
					//ler as opções do jogo
					roundTime = stream.readInteger();
					
					//liberação de recursos
					stream.free();
				}
			}
		} catch(IOException e) { 
			e.printStackTrace();
		}
	}
	
	//guardar as opcoes
	public void save() {
		// Set before writing, so needsReload reports true even when the write fails.
		needReload = true;
		try {
			//criar em memoria a stream temporaria
			MemoryStream stream = new MemoryStream();
			//guardar a versao
			stream.writeInteger(VERSION);
			//guardar o idioma
			stream.writeStringWithSize(language);
			//guardar os dados do jogador
			stream.writeInteger(dices);
			stream.writeInteger(diceType);
			stream.writeInteger(players);
			//guardar as definições gráficas
			stream.writeFloat(backColor.getColorR());
			stream.writeFloat(backColor.getColorG());
			stream.writeFloat(backColor.getColorB());
			//guardar as opcoes do jogo
			stream.writeInteger(roundTime);
			//terminar a gravação no ficheiro
			stream.saveToAndroidFile(context,GameConsts.OPTIONS_FILE);
			//liberar
			stream.free();
		} catch(IOException e) { e.printStackTrace(); }
	}
	
	//obter o tempo de espera
	public float getWaitTime() {
		return waitTime;
	}
	
	//alterar o tempo de espera
	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}
	
	//obter o idioma
	public String getLanguage() {
		return language;
	}
	
	//alterar o idioma
	public void setLanguage(String language) {
		this.language = language;
		// Only the language setter saves right away. The other changes persist only on the next
		// save().
		save();
	}
	
}
