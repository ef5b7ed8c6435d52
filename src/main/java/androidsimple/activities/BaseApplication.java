/*
 * Application-wide state shared by the activities: the activity currently in front, a mode string
 * that defaults to empty, and a map of named variables with typed getters and setters.
 */
package androidsimple.activities;

import android.app.Application;

import java.util.HashMap;

public class BaseApplication extends Application {

	protected BaseActivity currentActivity;
	protected String mode;
	/**
	 * Values are stored boxed. The typed getters cast, so reading a key under the wrong type
	 * throws ClassCastException.
	 */
	protected HashMap<String,Object> vars;
	
	public void onCreate(){
		super.onCreate();
		this.vars=new HashMap<String, Object>();
		this.mode="";

	}
	
	/**
	 * Throws NullPointerException until some activity has called setCurrent.
	 */
	public final void refreshViews(){
        this.currentActivity.refreshValues();
	}
	
	public void setCurrent(BaseActivity activity){
		this.currentActivity=activity;
	}

	public BaseActivity getCurrentActivity(){
		return this.currentActivity;
	}
	
	public void setMode(String modo){
		this.mode=modo;
	}
	
	public String getMode(){
		return this.mode;
	}
	
	/**
	 * The comparison ignores case.
	 */
	public boolean inMode(String state){
		return this.mode.equalsIgnoreCase(state);
	}
	
	public String getStringVar(String variable){
		return (String)vars.get(variable);
	}
	
	public int getNumberVar(String variable){
		// Unboxing an absent key throws NullPointerException.
		return (Integer)vars.get(variable);
	}
	
	public boolean getBooleanVar(String variable){
		return (Boolean)vars.get(variable);
	}
	
	public Object getObjectVar(String variable){
		return vars.get(variable);
	}
	
	public void setStringVar(String variable,String value){
		vars.put(variable, value);
	}	
	
	public void setBooleanVar(String variable,boolean value){
		vars.put(variable, new Boolean(value));
	}
	
	public void setNumberVar(String variable,int value){
		vars.put(variable, new Integer(value));
	}
	
	public void setObjectVar(String variable,Object value){
		vars.put(variable, value);
	}
	
	
	public void onTerminate(){
		super.onTerminate();
	}
	
}
