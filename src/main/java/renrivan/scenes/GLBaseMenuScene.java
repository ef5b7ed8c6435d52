/*
 * Adds a full-screen table background tinted from the stored back colour and keeps the transparent
 * menu layer on top; resume and setBackColor reapply that colour whenever the setting may have
 * changed.
 */
package renrivan.scenes;

import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLSpriteBackground;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;

public class GLBaseMenuScene extends GLBaseScene{
	
	public GLSpriteBackground back;
	
	@Override
	public void create(GL10 gl){
		super.create(gl);
		
		GLObject base=world.getBaseObject();
		
		getMenu().setSizeToScreen();	
		getMenu().getMaterial().setAlpha(0);
		cam.setZoom(500);
		
		back=new GLSpriteBackground(base, 0, 0);
		back.getMaterial().setTexture(getContextData().getMatLib(0).get("table").getTexture());
		setBackColor();

		getMenu().bringTop();
	}
	
	@Override
	public void resume(){
		this.setBackColor();
	}
	
	protected void setBackColor(){
		// Reads the colour each call, so it must run after CONFIGS changes to show them.
		back.getMaterial().setColor(GameConsts.CONFIGS.getBackColor());
	}
	
	
	
	
}
