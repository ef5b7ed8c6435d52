/*
 * Invisible object whose final progress step calls the three events hooks in turn: with GL and
 * times, with times, then bare; subclasses override whichever signature they need.
 */
package android.glblocks.world.objects;

import android.glblocks.types.Times;

import javax.microedition.khronos.opengles.GL10;

public class GLEvent extends GLObject{

	public GLEvent(GLObject owner) {
		this(owner, 0, 0);
	}
	public GLEvent(GLObject owner, float x, float y) {
		super(owner, x, y);
		setVisible(false);
	}

	public void events(GL10 gl, Times times){}
	public void events(Times times){}
	public void events(){}
	
	@Override
	public final void newProgress(GL10 gl, Times times){
		events(gl, times);
		events(times);
		events();
	}
}
