/*
 * Builds a settings screen on top of the shared menu scene. Each clickable item carries an integer
 * value, and selected(int) switches on that value to change the shared GameConsts.CONFIGS object
 * and then refreshes the player, dice and round-time counters. create() lays out the widgets top
 * to bottom by adding to a running y, and ends by calling resume(), which highlights the stored
 * dice type and fills the counters. OK saves and fades to MainScene; Exit calls load before
 * fading; a language choice offers an app restart.
 */
package renrivan.scenes;

import static renrivan.consts.GameConsts.H;
import static renrivan.consts.GameConsts.W;

import android.app.Activity;
import android.glblocks.world.objects.GLEvent;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.DiceTypes;
import renrivan.consts.GameConsts;
import renrivan.controllers.Android;
import renrivan.controllers.OptionsController;
import renrivan.controllers.TextController;

public class ConfigsScene extends GLBaseMenuScene{
	
	/**
	 * Each value is distinct, so selected(int) can tell items apart by value alone; a new item
	 * needs a new unused number and a matching case.
	 */
	private static final int PLAYER_ADD=1;
	private static final int PLAYER_SUB=2;
	private static final int DICE_ADD=3;
	private static final int DICE_SUB=4;
	private static final int DICE_TYPE_6=5;
	private static final int DICE_TYPE_8=6;
	private static final int DICE_TYPE_20=7;
	private static final int BACK_GREEN=9;
	private static final int BACK_RED=10;
	private static final int BACK_BLUE=11;
	private static final int BACK_WHITE=12;
	private static final int LANG_PT=13;
	private static final int LANG_ES=14;
	private static final int LANG_DE=15;
	private static final int LANG_IT=16;
	private static final int LANG_FR=17;
	private static final int LANG_EN=18;
	private static final int ROUND_TIME_ADD=19;
	private static final int ROUND_TIME_SUB=20;
	
	
	/**
	 * OK and Exit sit at the top of the int range so they stay clear of the small option codes.
	 */
	private static final int OK_BUTTON= Integer.MAX_VALUE;
	private static final int EXIT_BUTTON=Integer.MAX_VALUE-1;
	
	/**
	 * The backing page is H*0.46 wide and is centred horizontally in create by placing it at (W -
	 * width) / 2.
	 */
	private static final float SIZE_PAGE_ITEM=H*0.46f;
	/**
	 * Item size is used as the layout step: on a row, plus sits at x, the counter at x + 1.5 items
	 * and minus at x + 3 items, so with x = 0.3W the minus starts at 0.3W + 0.174W.
	 */
	private static final float SIZE_ITEM=W*0.058f;
	private static final float FONT_SIZE=W*0.05f;
	private static final float FONT_SIZE_SMALL=W*0.04f;
	

	/**
	 * These three texts are filled by updateValues, which resume calls, so they must be created
	 * before create reaches resume().
	 */
	private GLScreenText playersText;
	private GLScreenText dicesText;
	/**
	 * The three dice-type items are kept so selection and resume can tint the chosen one and reset
	 * the others.
	 */
	private GLMenuItem dice6;
	private GLMenuItem dice8;
	private GLMenuItem dice20;
	private GLScreenText roundText;
	
	
	private GLMenuItem[] langs;

	
	@Override
	public void create(GL10 gl){
		super.create(gl);
	
		
		GLWorld world=getWorld();
		
		GLObject base=world.getBaseObject();
		
		// Sized for six languages; each entry's index matches its position in the language list
		// built in create.
		langs=new GLMenuItem[6];
		
		GLScreenObject page=new GLScreenObject(base, (W-SIZE_PAGE_ITEM)*0.5f,0);
		page.getMaterial().setTexture(mats.get("backpage").getTexture());
		page.setSizes(SIZE_PAGE_ITEM, H);
		page.getMaterial().setAlpha(0.35f);
		page.getMaterial().getColor().darker(1.0f);
		// Running vertical position: 0.1W, plus 0.07W after the title gives 0.17W for the PLAYERS
		// heading and 0.25W for its row, and each later section adds its own step.
		float y=W*0.1f;
		float x	=W*0.3f;	
		
		addTitleText(base,"CONFIGS",H*0.025f);
		
		y+=W*0.07f;	
		
		//-------------- PLAYERS
		addSubtitleText(base,"PLAYERS",y);
		y+=W*0.08f;	
		addSignItem(x,y,true,PLAYER_ADD);
		// The "0" is only a placeholder until updateValues runs from resume at the end of create.
		playersText = addSmallText(base, "0", x + SIZE_ITEM * 1.5f , y);
		playersText.setColor(1,1,1);
		addSignItem(x+SIZE_ITEM*3,y,false,PLAYER_SUB);
		
		//-------------- DICES
		y+=W*0.1f;	
		addSubtitleText(base,"DICES",y);
		y+=W*0.08f;	
		addSignItem(x,y,true,DICE_ADD);
		dicesText = addSmallText(base, "0", x + SIZE_ITEM * 1.5f , y);
		dicesText.setColor(1,1,1);
		addSignItem(x+SIZE_ITEM*3,y,false,DICE_SUB);
		
		//-------------- DICES TYPES
		y+=W*0.1f;	
		addSubtitleText(base,"DICE_TYPE",y);
		y+=W*0.08f;	
		// Pick items are spaced two item widths apart, leaving a one-item gap between neighbours.
		dice6=addPickItem(x,y,"6",DICE_TYPE_6);
		dice8=addPickItem(x+SIZE_ITEM*2,y,"8",DICE_TYPE_8);
		dice20=addPickItem(x+SIZE_ITEM*4,y,"20",DICE_TYPE_20);
		
		//-------------- ROUND TIME
		y+=W*0.12f;	
		addSubtitleText(base,"ROUND_TIME",y);
		y+=W*0.08f;	
		addSignItem(x,y,true,ROUND_TIME_ADD);
		roundText = addSmallText(base, "0", x + SIZE_ITEM * 1.5f , y);
		roundText.setColor(1,1,1);

		addSignItem(x+SIZE_ITEM*3,y,false,ROUND_TIME_SUB);
		
		//-------------- TABLE COLOR
		
		y+=W*0.1f;	
		addSubtitleText(base,"BACKGROUND",y);
		y+=W*0.08f;	
		// Colour items share one variable because only their tint needs setting after creation;
		// their value alone identifies them later.
		GLMenuItem colorItem=addColorPickItem(x,y,"",BACK_GREEN);
		colorItem.getMaterial().setColor(0,1,0);
		colorItem=addColorPickItem(x+SIZE_ITEM*2,y,"",BACK_RED);
		colorItem.getMaterial().setColor(1,0,0);
		colorItem=addColorPickItem(x+SIZE_ITEM*4,y,"",BACK_BLUE);
		colorItem.getMaterial().setColor(0,0,1);
		colorItem=addColorPickItem(x+SIZE_ITEM*6,y,"",BACK_WHITE);
		colorItem.getMaterial().setColor(1,1,1);
		
		//-------------- LANGUAGE
		
		y+=W*0.1f;	
		addSubtitleText(base,"LANGUAGE",y);
		y+=W*0.08f;	
		// Each language row moves y down by 1.3 font sizes; the value drives selected(), and the
		// name is set on the item alongside it.
		langs[0]=addMenuFront(x, y, FONT_SIZE * 1.5f, FONT_SIZE * 1.5f,FONT_SIZE*0.8f,"portugal","LANG_PORTUGUESE");
		y+=FONT_SIZE*1.3f;	
		langs[0].setValue(LANG_PT);
		langs[0].setName("pt");
		
		langs[1]=addMenuFront(x, y, FONT_SIZE * 1.5f, FONT_SIZE * 1.5f,FONT_SIZE*0.8f,"espanha","LANG_SPANISH");
		y+=FONT_SIZE*1.3f;	
		langs[1].setValue(LANG_ES);
		langs[1].setName("es");
		
		langs[4]=addMenuFront(x, y, FONT_SIZE * 1.5f, FONT_SIZE * 1.5f,FONT_SIZE*0.8f,"franca","LANG_FRENCH");
		y+=FONT_SIZE*1.3f;	
		langs[4].setValue(LANG_FR);
		langs[4].setName("fr");
		
		langs[5]=addMenuFront(x, y, FONT_SIZE * 1.5f, FONT_SIZE * 1.5f,FONT_SIZE*0.8f,"inglaterra","LANG_ENGLISH");
		y+=FONT_SIZE*1.3f;	
		langs[5].setValue(LANG_EN);
		langs[5].setName("en");
		
		
		
		//back/ok
		GLMenuItem item=addNewMenuItem(W-SIZE_ITEM*1.5f, H-SIZE_ITEM*1.5f);
		item.setSizes(SIZE_ITEM, SIZE_ITEM);
		item.setValue(OK_BUTTON);
		item.getMaterial().setTexture(mats.get("ok").getTexture());
		
		item=addNewMenuItem(W-SIZE_ITEM*1.5f, H-SIZE_ITEM*3.0f);
		item.setSizes(SIZE_ITEM, SIZE_ITEM);
		item.setValue(EXIT_BUTTON);
		item.getMaterial().setTexture(mats.get("exit").getTexture());
		
		
		// The event object is attached to base and forwards each events() call to MainScene's
		// timer update while this scene is live.
		new GLEvent(base) {
			
			@Override
			public void events() {
				MainScene.INSTANCE.updateTimer();
				
			}
		};
		

		// Brought to the top again after all widgets exist so the menu layer draws above the new
		// objects.
		getMenu().bringTop();

		resume();
		
	}
	
	@Override
	public void resume(){
		super.resume();
		switch(GameConsts.CONFIGS.getDiceType()){
			case DiceTypes.DICE_SIX:dice6.getMaterial().setColor(1,0.5f,0.5f);break;
			case DiceTypes.DICE_EIGHT:dice8.getMaterial().setColor(1,0.5f,0.5f);break;
			case DiceTypes.DICE_TWENTY:dice20.getMaterial().setColor(1,0.5f,0.5f);break;
		}
		
		updateValues();
	}
	
	/**
	 * Centring must come after text, font and size are set, because getFullWidth depends on all
	 * three.
	 */
	private void addTitleText(GLObject base,String text,float y){
		GLScreenText t=new GLScreenText(base, 0, y);
		t.setText(textsC.getFirstText(text));
		t.setFont(fnts.get("font_simple"));
		t.setSize(FONT_SIZE);
		t.setX((W-t.getFullWidth())*0.5f);
		t.setColor(0, 0, 0);
		
	}
	
	/**
	 * Subtitles are left-aligned at 0.23W with a "- " prefix and half-transparent black.
	 */
	private void addSubtitleText(GLObject base,String text,float y){
		GLScreenText t=new GLScreenText(base, 0, y);
		t.setText("- "+textsC.getFirstText(text));
		t.setFont(fnts.get("font_simple"));
		t.setSize(FONT_SIZE);
		t.setX(W*0.23f);
		t.setColor(0, 0, 0, 0.5f);

	}
	
	private GLScreenText addSmallText(GLObject base,String text,float x,float y){
		GLScreenText t = new GLScreenText(base, x, y);
		t.setText(text);
		t.setFont(fnts.get("font_simple"));
		t.setColor(0, 0, 0);
		t.setSize(FONT_SIZE_SMALL);
		return t;
	}
	
	/**
	 * Creates a square check item with a label placed just below it (1.08 item heights down) and
	 * centred under it; the label text is upper-cased before the translation lookup.
	 */
	private GLMenuItem addPickItem(float x,float y,String text,int value){
		GLMenuItem item = addNewMenuItem(x,y);
		item.setSizes(SIZE_ITEM, SIZE_ITEM);
		item.getMaterial().setColor(1.0f, 1.0f, 1.0f, 1.0f);
		item.getMaterial().setTexture(mats.get("check").getTexture());
		item.setValue(value);
		GLScreenText label = new GLScreenText(item, 0.0f, item.getHeight()*1.08f);
		label.setFont(world.getContextData().getFontLib(0).get("font_simple"));
		label.setSize(FONT_SIZE_SMALL);
		label.setColor(0.0f, 0.0f, 0);
		label.setText(textsC.getFirstText(text.toUpperCase()));
		label.setX((item.getWidth() - label.getFullWidth()) * 0.5f);
		return item;
	}
	
	/**
	 * Same layout as addPickItem but with the "backcheck" texture; callers then tint the item to
	 * show the colour it stands for.
	 */
	private GLMenuItem addColorPickItem(float x,float y,String text,int value){
		GLMenuItem item = addNewMenuItem(x,y);
		item.setSizes(SIZE_ITEM, SIZE_ITEM);
		item.getMaterial().setColor(1.0f, 1.0f, 1.0f, 1.0f);
		item.getMaterial().setTexture(mats.get("backcheck").getTexture());
		item.setValue(value);
		GLScreenText label = new GLScreenText(item, 0.0f, item.getHeight()*1.08f);
		label.setFont(world.getContextData().getFontLib(0).get("font_simple"));
		label.setSize(FONT_SIZE_SMALL);
		label.setColor(0.0f, 0.0f, 0);
		label.setText(textsC.getFirstText(text.toUpperCase()));
		label.setX((item.getWidth() - label.getFullWidth()) * 0.5f);
		return item;
	}
	
	/**
	 * The add flag only picks the plus or minus texture; the value passed decides what the click
	 * does.
	 */
	private void addSignItem(float x, float y, boolean add,int value) {
		GLMenuItem item=addNewMenuItem(x, y);
		item.setSizes(SIZE_ITEM,SIZE_ITEM);
		item.setValue(value);
		
		if(add)item.getMaterial().setTexture(mats.get("plus").getTexture());
		else  item.getMaterial().setTexture(mats.get("minus").getTexture());
		
		

	}
		
		
	@Override
	protected void selected(int val){

		if(val<0)return;
		
		switch(val){
				
			case PLAYER_ADD:{
				GameConsts.CONFIGS.addPlayer();
			}break;
			case PLAYER_SUB:{
				GameConsts.CONFIGS.subPlayer();
			}break;
		
			case DICE_ADD:{
				GameConsts.CONFIGS.addDice();
			}break;
		
			case DICE_SUB:{
				GameConsts.CONFIGS.subDice();
			}break;
			
			// Dice-type choices are saved immediately, unlike the counter buttons, which rely on
			// OK to save.
			case DICE_TYPE_6:{
				dice6.getMaterial().setColor(1,0.5f,0.5f);
				dice20.getMaterial().setColor(1,1,1);
				dice8.getMaterial().setColor(1,1,1);
				GameConsts.CONFIGS.setDiceType(DiceTypes.DICE_SIX);
				GameConsts.CONFIGS.save();
			}break;
			case DICE_TYPE_8:{
				dice8.getMaterial().setColor(1,0.5f,0.5f);
				dice6.getMaterial().setColor(1,1,1);
				dice20.getMaterial().setColor(1,1,1);
				GameConsts.CONFIGS.setDiceType(DiceTypes.DICE_EIGHT);
				GameConsts.CONFIGS.save();
			}break;
			case DICE_TYPE_20:{
				dice20.getMaterial().setColor(1,0.5f,0.5f);
				dice6.getMaterial().setColor(1,1,1);
				dice8.getMaterial().setColor(1,1,1);
				GameConsts.CONFIGS.setDiceType(DiceTypes.DICE_TWENTY);
				GameConsts.CONFIGS.save();
			}break;
			
			// OK saves whatever the counters now hold before leaving.
			case OK_BUTTON:{
				GameConsts.CONFIGS.save();
				getActivity().fadeToScene(GameConsts.FADE_INTERVAL, MainScene.class);
				
			}break;
			
			// Exit calls load instead of save before leaving to MainScene.
			case EXIT_BUTTON:{
				GameConsts.CONFIGS.load();
				getActivity().fadeToScene(GameConsts.FADE_INTERVAL, MainScene.class);
				
			}break;
			
			case BACK_GREEN:{
				// The chosen base colour is darkened in place on the object returned by
				// getBackColor and stored. setBackColor then pushes it to the background sprite.
				GameConsts.CONFIGS.setColor(0.5f, 1.0f, 0.5f);
				GameConsts.CONFIGS.getBackColor().darker(0.2f);
				GameConsts.CONFIGS.save();
				setBackColor();
			}break;
			case BACK_RED:{
				GameConsts.CONFIGS.setColor(1.0f, 0.5f, 0.5f);
				GameConsts.CONFIGS.getBackColor().darker(0.2f);
				GameConsts.CONFIGS.save();
				setBackColor();
			}break;
			
			case BACK_BLUE:{
				GameConsts.CONFIGS.setColor(0.5f, 0.5f, 1.0f);
				GameConsts.CONFIGS.getBackColor().darker(0.2f);
				GameConsts.CONFIGS.save();
				setBackColor();
			}break;
			
			case BACK_WHITE:{
				GameConsts.CONFIGS.setColor(1.0f, 1.0f, 1.0f);
				GameConsts.CONFIGS.getBackColor().darker(0.2f);
				GameConsts.CONFIGS.save();
				setBackColor();
			}break;
			
			// Language cases call no save here; they only set the language and open the restart
			// prompt.
			case LANG_PT:{
				GameConsts.CONFIGS.setLanguage(OptionsController.PORTUGUESE);
				changeLanguageMessage();
			}break;
			case LANG_ES:{
				GameConsts.CONFIGS.setLanguage(OptionsController.SPANISH);
				changeLanguageMessage();
			}break;
			case LANG_DE:{
				GameConsts.CONFIGS.setLanguage(OptionsController.GERMAN);
				changeLanguageMessage();
			}break;
			case LANG_IT:{
				GameConsts.CONFIGS.setLanguage(OptionsController.ITALIAN);
				changeLanguageMessage();
			}break;
			case LANG_FR:{
				GameConsts.CONFIGS.setLanguage(OptionsController.FRENCH);
				changeLanguageMessage();
			}break;
			case LANG_EN:{
				GameConsts.CONFIGS.setLanguage(OptionsController.ENGLISH);
				changeLanguageMessage();
			}break;

			// Round time 0 is displayed as "-" by updateValues.
			case ROUND_TIME_ADD:{
				GameConsts.CONFIGS.addRoundTime();
			}break;

			case ROUND_TIME_SUB:{
				GameConsts.CONFIGS.subRoundTime();
			}break;

		}
		// Runs after every handled value, so counters always reflect CONFIGS after a click.
		updateValues();
	}
	
	/**
	 * Counters are rebuilt from CONFIGS each call, so this scene never keeps its own copy of the
	 * numbers.
	 */
	private void updateValues(){
		this.playersText.setText(GameConsts.CONFIGS.getPlayerCount()+"");

		this.dicesText.setText(GameConsts.CONFIGS.getDiceCount()+"");

		if(GameConsts.CONFIGS.getRoundTime()==0) {
			this.roundText.setText("-");
		}else {
			this.roundText.setText(GameConsts.CONFIGS.getRoundTime() + "");
		}
	}
	
	/**
	 * A fresh TextController is built from the activity to read the prompt texts; choosing yes
	 * calls Android.restart, while no leaves the app running.
	 */
	private void changeLanguageMessage(){
		Activity activity = getActivity();
		TextController texts=new TextController(GameConsts.BASE_FILE_TEXTS, activity);
		
		Android.showQuestionMessage(activity, texts.getFirstText("RESTART_TEXT"), texts.getFirstText("YES"), texts.getFirstText("NO"), 
				new Android.DialogEvent() {
					
					@Override
					public void execute(boolean positive) {
						if(positive){
							Android.restart(activity);
						}
						
					}
				});
		
				
	}
	
	@Override
	public boolean processKeyDown(int keyCode){
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			getActivity().fadeToScene(GameConsts.FADE_INTERVAL, MainScene.class);
		}
		
		return false;
	}
	
	

}
