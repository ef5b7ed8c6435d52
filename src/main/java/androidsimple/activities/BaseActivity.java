/*
 * Base activity that fixes a setup order for subclasses, makes itself the click and
 * spinner-selection listener of the views in its layout, and offers typed lookups and setters for
 * views by id. Navigation and finishing go through the overridable validate hook, which can block
 * them with a message. It registers itself as the current activity on the shared BaseApplication
 * at create and resume, keeps a list of loaded fonts whose first entry is the base font, and turns
 * raw touch events into down, move and up hooks.
 */
package androidsimple.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidsimple.managers.AndroidManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

	
	/**
	 * Operation code that the goToView overloads without an operation argument pass to validate.
	 */
	public  static final int OPERATION_NONE=-1;
	
	protected String name;
	protected BaseApplication application;
	/**
	 * Fonts loaded by the loadBaseFont and loadNewFont methods; index 0 is the base font once one
	 * has been loaded.
	 */
	protected List<Typeface> fonts;

	protected void onAfterCreate(){
		
	}
	
	protected void onCreated(){
		
	}
	/**
	 * Walks the view tree depth-first. A Spinner gets the item-selected listener and is not
	 * descended into. Any other ViewGroup is only recursed into and gets no click listener itself.
	 * Every remaining non-null child gets this activity as its click listener. For example, a
	 * LinearLayout holding a Button and a Spinner ends with the Button routed to onClick, the
	 * Spinner routed to onItemSelected, and the LinearLayout untouched.
	 */
	private void setClickOperation(ViewGroup grupo){
		for(int i=0;i<grupo.getChildCount();i++){
			View vista=grupo.getChildAt(i);
			// Spinner is a ViewGroup, so it has to be checked before the generic branches
			if (vista instanceof Spinner){
				Spinner combo=(Spinner)vista;
				combo.setOnItemSelectedListener(this);
			}else
			if (vista instanceof ViewGroup){
				setClickOperation((ViewGroup)vista);
			}else
			if (vista instanceof View){
				vista.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Runs last in onCreate and again in every onResume, so on first launch it runs twice.
	 */
	protected void initial(){
		
	}
	
	/**
	 * Final so the setup order holds for every subclass: register with the application, onCreated,
	 * wire listeners, then onAfterCreate, onActivityCreated and initial. Listeners reach only views
	 * already in the content frame here, so views added by later hooks are not wired.
	 */
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidManager.setFullScreen(this, true);
		AndroidManager.setFixedOrientation(this, false);
		// The application must be a BaseApplication subclass, otherwise this cast throws
		// ClassCastException.
		application=(BaseApplication)getApplication();
		// The list is created before the hooks run, so onCreated can already call the loadBaseFont
		// methods.
		this.fonts=new ArrayList<Typeface>();
		this.application.setCurrent(this);
		// The subclass sets its content here, so the listeners below reach its views.
		onCreated();
		// android.R.id.content is the frame that holds the layout set by setContentView.
		setClickOperation((ViewGroup)findViewById(android.R.id.content));
		onAfterCreate();
		onActivityCreated();
		initial();
	}
	protected void onActivityCreated(){
		
	}
	public void error(String mensaje){
		AndroidManager.message(this,"ERROR: "+mensaje);
	}
	
	public void message(String title,String mensaje){
		AndroidManager.message(this,title.toUpperCase()+": "+mensaje);
	}
	
	public View getView(int id){
		return findViewById(id);
	}
	
	public ImageView getImageView(int id){
		return (ImageView) findViewById(id);
	}
	
	public Spinner getCombo(int id){
		return (Spinner)findViewById(id);
	}
	public String getComboValue(int id){
		Spinner spinner=(Spinner) findViewById(id);
		return (String)spinner.getSelectedItem();
	}
	
	public int getComboValueIndex(int id){
		Spinner spinner=(Spinner) findViewById(id);
		return spinner.getSelectedItemPosition();
	}
	public Button getButton(int id){
		return (Button)findViewById(id);
	}
	
	public TextView getLabel(int id){
		return (TextView)findViewById(id);
	}
	
	public LinearLayout getLinearLayout(int id){
		return (LinearLayout)findViewById(id);
	}
	
	public ProgressBar getProgressBar(int id){
		return (ProgressBar)findViewById(id);
	}
	
	public void setImageViewAsset(int id,String asset){
		ImageView image=(ImageView) findViewById(id);
		image.setImageDrawable(AndroidManager.loadDrawableFromAssets(this, asset));
		image.invalidate();
	}
	
	public void setLabelValue(int id,String value){
		TextView texto=(TextView) findViewById(id);
		texto.setText(value);
	}
	
	public EditText getEdit(int id){
		return (EditText) findViewById(id);
	}
	
	public String getEditValue(int id){
		EditText texto=(EditText) findViewById(id);
		return texto.getText().toString();
	}
	
	public void setEditValue(int id,String value){
		EditText texto=(EditText) findViewById(id);
		texto.setText(value);
	}
	
	public void setProgressBarValue(int id,int value){
		ProgressBar progressBar=(ProgressBar)findViewById(id);
		progressBar.setProgress(value);
	}
	/**
	 * Returns null to allow the navigation or finish. A non-null string is shown as a message and
	 * cancels the action. Subclasses override it and can branch on the operation code.
	 */
	protected String validate(int operacion){
		return null;
	}
	
	/**
	 * Called on every onResume and through BaseApplication.refreshViews.
	 */
	public void refreshValues(){
		
	}
	
	public void refreshStaticValues(){
		
	}
	
	public void setMode(String mode){
		this.application.setMode(mode);
	}
	
	/**
	 * The mode is stored on the shared application after the activity start is requested. A null
	 * mode leaves the current mode unchanged.
	 */
	public void goToView(Class activity,String mode){
		String msg=validate(OPERATION_NONE);
		if (msg!=null){
			AndroidManager.message(this,msg);			
		}else{
			AndroidManager.goToActivity(this,activity);
			if (mode!=null)
				setMode(mode);
		}
	}
	
	public void goToView(Class activity){
		String msg=validate(OPERATION_NONE);
		if (msg!=null){
			AndroidManager.message(this,msg);			
		}else{
			AndroidManager.goToActivity(this,activity);
		}
	}
	
	public void goToView(Class activity,String mode,int operation){
		String msg=validate(operation);
		if (msg!=null){
			AndroidManager.message(this,msg);			
		}else{
			AndroidManager.goToActivity(this,activity);
			if (mode!=null)
				setMode(mode);
		}
	}
	
	public void goToView(Class activity,int operation){
		String msg=validate(operation);
		if (msg!=null){
			AndroidManager.message(this,msg);			
		}else{
			AndroidManager.goToActivity(this,activity);
		}
	}
	
	public void onClick(View vista) {
		
	}
	
	protected void onSelection(View view,View selectedView){
		
	}
	
	/**
	 * Closes the activity only when validate(operation) returns null.
	 */
	public void finish(int operation){
		String msg=validate(operation);
		if (msg!=null){
			AndroidManager.message(this,msg);			
		}else{
			super.finish();
		}	
	}
	
	/**
	 * Throws IndexOutOfBoundsException while the font list is empty, that is, until a loadBaseFont
	 * or loadNewFont call has added a font.
	 */
	public Typeface getBaseFont(){
		return fonts.get(0);
	}
	
	public List<Typeface> getFonts(){
		return fonts;
	}
	
	/**
	 * Makes the new font the only entry in the list without applying it to any view.
	 */
	protected void loadBaseFont(String font_file){
		Typeface face=AndroidManager.createFontFromFile(this, font_file);
		this.fonts.clear();
		this.fonts.add(face);
	}
	
	protected void loadBaseFont(String font_file,Class<?> rIds){
		Typeface face=AndroidManager.createFontFromFile(this, font_file);
		// Each id found in the given resource class is looked up in this layout. Ids absent from
		// the layout yield null, which fails instanceof and is skipped.
		int[] lista=AndroidManager.getAllResourceIDs(rIds);
		for(int i=0;i!=lista.length;i++){
			View vista=findViewById(lista[i]);
			if (vista instanceof TextView){
				((TextView)vista).setTypeface(face);
			}
		}
		this.fonts.clear();
		this.fonts.add(face);
	}
	
	/**
	 * Applies the font like loadBaseFont, but appends it to the list, so the base font at index 0
	 * stays unless the list was empty.
	 */
	protected void loadNewFont(String font_file,Class<?> rIds){
		Typeface face=AndroidManager.createFontFromFile(this, font_file);
		int[] lista=AndroidManager.getAllResourceIDs(rIds);
		for(int i=0;i!=lista.length;i++){
			View vista=findViewById(lista[i]);
			if (vista instanceof TextView){
				((TextView)vista).setTypeface(face);
			}
		}
		this.fonts.add(face);
	}
	
	public BaseApplication getMainApplication(){
		return application;
	}
	
	protected void onCreate(Bundle bundle,boolean screenOrientationAutomatic){
		super.onCreate(bundle);
		AndroidManager.setFixedOrientation(this, !screenOrientationAutomatic);
	}
	
	protected void processTouchMove(float x,float y,int pointerIndex){
		
	}
	
	protected void processTouchDown(float x,float y,int pointerIndex){
		
	}
	
	protected void processTouchUp(float x,float y,int pointerIndex){
		
	}

	public void onItemSelected(AdapterView<?> combo, View selectedItem, int position,long id) {
		// Selection changes reach onSelection first and then onClick, so click handlers also see
		// spinners.
		onSelection(combo,selectedItem);
		onClick(combo);
	}

	public void onNothingSelected(AdapterView<?> combo) {
		// The selected view is passed as null when the selection is cleared.
		onSelection(combo,null);
		onClick(combo);
	}
	
	 @Override
    public final boolean onTouchEvent(MotionEvent evt) {
		 float x=evt.getX();
		 float y=evt.getY();
		 // getX and getY give the first pointer's coordinates, and the index passed to the hooks
		 // is always 0.
		 int index=0;
		// ACTION_MASK strips the pointer-index bits so that POINTER_DOWN and POINTER_UP events
		// match their cases.
		switch (evt.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: 
        	this.processTouchDown(x, y, index);
        	break;
        case MotionEvent.ACTION_UP: 
        	this.processTouchUp(x, y, index);
        	break;	
        case MotionEvent.ACTION_MOVE:
        	this.processTouchMove(x, y, index);
        	break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	this.processTouchDown(x, y, index);
            break;
        case MotionEvent.ACTION_POINTER_UP:
        	this.processTouchUp(x, y,index);
            break;
		}
		// Every touch event reaching the activity is reported as consumed.
		return true;
	}
	 
	protected void onResume(){
		super.onResume();
		// Registers again because another activity may have become current while this one was
		// paused.
		this.application.setCurrent(this);
		this.refreshValues();
		this.initial();
	}
	
}
