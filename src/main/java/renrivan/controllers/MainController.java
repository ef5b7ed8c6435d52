package renrivan.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import renrivan.consts.DiceTypes;
import renrivan.consts.GameConsts;

import stats.structure.StatsSheet;

/**
 * Tracks player turns, rounds, the round timer and the recent rolls kept for undo.
 */
public class MainController {

	//==================================================
	// Atributos
	
	private Random rand;
	private StatsSheet mainSheet;
	private List<StatsSheet> players;
	private int playerTurn;
	private int rollNumber;
	private int roundNumber;
	private float roundTimeRemain;
	private LinkedList<Integer> lastValues;
	private Context context;
	
	//==================================================
	// Construtores
	
	public MainController(Context context) {
		this.context = context;
		rand = new Random();
		mainSheet = new StatsSheet(0);
		players = new ArrayList<StatsSheet>();
		lastValues = new LinkedList<Integer>();
		// start() reads GameConsts.CONFIGS through restartRoundTime, so CONFIGS must be set before
		// this constructor runs.
		start();
	}
	
	//==================================================
	// Métodos
	
	//reiniciar ou comecar o jogo
	public void start() {
		//limpar todas as stats
		mainSheet.clearStats();
		
		//limpar os turnos
		playerTurn = 0;
		rollNumber = 0;
		roundNumber = 0;
		
		//restartar o tempo
		restartRoundTime();
		
		//limpar as ultimas jogadas
		lastValues.clear();
	}
	
	//obter o turno actual de jogador
	public int getPlayerTurn() {
		return playerTurn;
	}
	
	//o turno das jogadas
	public int getRollTurn() {
		return rollNumber;
	}
	
	//o turno de ronda em causa
	public int getRoundTurn() {
		return roundNumber;
	}
	
	//o tempo remaniscente da ronda
	public float getRoundTimeRemain() {
		return roundTimeRemain;
	}
	
	//retorna o texto que exibe o tempo
	public String getRoundTimeRemainText() {
		// Minutes and seconds without zero padding: 125 seconds gives "2:5".
		return "" + ((int)(roundTimeRemain / 60)) + ":" + ((int)(roundTimeRemain % 60));
	}
	
	//a ultima jogada efectuada
	public int lastValue() {
		// Returns -1 when there is no roll to report.
		return (lastValues.size() > 0) ? lastValues.getLast() : -1;
	}
	
	//obter o texto da ultima jogada
	public String lastValueText() {
		return (lastValues.size() > 0) ? "" + lastValues.getLast() : "";
	}

	//verificar se por acaso pode cancelar a ultima jogada
	public boolean canCancelRoll() {
		return (lastValues.size() > 0);
	}
	
	//obter a ficha principal de stats
	public StatsSheet getMainSheet() {
		return mainSheet;
	}
	
	//obter um valor aleatorio para o tipo de dado indicado
	public int getRandom(int type) {
		int value;

		//escolher o tipo de dado a jogar
		switch(type) {
			case DiceTypes.DICE_SIX: {
				value = rand.nextInt(6) + 1;
			}; break;

			case DiceTypes.DICE_EIGHT: {
				value = rand.nextInt(8) + 1;
			}; break;

			case DiceTypes.DICE_TWENTY: {
				value = rand.nextInt(20) + 1;
			}; break;
			
			default: {
				value = -1;
			}; break;
		}

		//retorna o valor obtido no dado
		return value;
	}
	
	//adicionar a uma das ficha de stats o novo valor
	public void addToStats(int value) {
		mainSheet.addValue(value);
		lastValues.add(value);
		
		// Only the undo list is trimmed, while mainSheet keeps every value. With 10, the oldest
		// roll is dropped when the tenth is added.
		if(lastValues.size() >= GameConsts.MAX_UNDO_TIMES) {
			lastValues.removeFirst();
		}
	}
	
	//reiniciar o tempo do turno
	private void restartRoundTime() {
		// The option is stored in minutes: 2 gives 120 seconds.
		roundTimeRemain = GameConsts.CONFIGS.getRoundTime() * 60;
	}
	
	//fazer o update dos segundos
	public boolean updateRoundTimeSecond(float difference) {
		// The difference is in seconds. The result is clamped at 0 and returns true on every call
		// once it reaches zero.
		if(roundTimeRemain > 0) {
			roundTimeRemain -= difference;
		}
		
		if(roundTimeRemain < 0) {
			roundTimeRemain = 0;
		}
		
		return roundTimeRemain == 0;
	}
	
	//terminar o tempo do turno
	public void setTimeToEnd() {
		roundTimeRemain = 0;
	}
	
	//ver se chegou ao fim o tempo do turno 
	public boolean roundTimeEnded() {
		return roundTimeRemain <= 0;
	}
	
	//cancelar o ultimo resultado obtido
	public int cancelLastRoll() {
		// Returns -1 when there is nothing to undo.
		int val = -1;
		
		if(lastValues.size() != 0) {
			val = lastValues.removeLast();
			mainSheet.removeValue(val);
			// The decrement must come first, because previousPlayerTurn tests rollNumber == 0.
			rollNumber--;
			
			previousPlayerTurn();
		}
		
		return val;
	}
	
	//passar para a proxima jogada e jogador
	public void nextRollTurn() {
		nextPlayerTurn();
		restartRoundTime();
		rollNumber++;
	}
	
	//passar para o proximo jogador
	private void nextPlayerTurn() {
		// Players are numbered 1 to count, and 0 means no roll yet. With 3 players, 3 wraps to 1
		// and the round advances.
		playerTurn++;
		if(playerTurn > GameConsts.CONFIGS.getPlayerCount()) { 
			playerTurn = 1;
			roundNumber++;
		}
	}
	
	//passar para o anterior jogador na vez
	private void previousPlayerTurn() {
		// Undoing back to the first roll restores the starting turn of 0.
		if(rollNumber == 0) { playerTurn = 0; }
		else {
			playerTurn--;
			if(playerTurn < 1) {
				playerTurn = GameConsts.CONFIGS.getPlayerCount();
				roundNumber--;
			}
			restartRoundTime();
		}
	}
	
}
