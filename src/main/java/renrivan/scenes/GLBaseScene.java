/*
 * Base scene that caches the world, camera, resource libraries and a TextController in create,
 * then offers helpers that build menu items, texts and divider lines from them. Subclasses must
 * call create before any helper, since each helper reads these cached fields.
 */
package renrivan.scenes;

import android.glblocks.libraries.GLFontLibrary;
import android.glblocks.libraries.GLMaterialLibrary;
import android.glblocks.libraries.GLSoundLibrary;
import android.glblocks.scenes.GLMenuViewScene;
import android.glblocks.sound.GLMusic;
import android.glblocks.world.objects.GLCamera;
import android.glblocks.world.objects.GLObject;
import android.glblocks.world.objects.GLScreenObject;
import android.glblocks.world.objects.GLScreenText;
import android.glblocks.world.objects.GLWorld;
import android.glblocks.world.objects.screen.GLMenuItem;

import javax.microedition.khronos.opengles.GL10;

import renrivan.consts.GameConsts;
import renrivan.controllers.TextController;

public class GLBaseScene extends GLMenuViewScene {
	
	protected GLMaterialLibrary mats;
	protected GLSoundLibrary snds;
	protected GLFontLibrary fnts;
	protected GLCamera cam;
	protected GLMusic music;
	protected GLWorld world;
	protected TextController textsC;
	
	@Override
	public void create(GL10 gl){
		super.create(gl);

		world = getWorld();
		cam = world.getCamera();

		mats = world.getContextData().getMatLib(0);
		snds = world.getContextData().getSoundLib(0);
		fnts = world.getContextData().getFontLib(0);
		music = world.getContextData().getMusic();

		textsC = new TextController(GameConsts.BASE_FILE_TEXTS, world.getContext());
		
		getMenu().bringTop();
	}
	
	/**
	 * Label sits 10 units below the item in the special font at size 20 and is centred under it;
	 * the texture is set only when the material name exists.
	 */
	protected final GLMenuItem addMenu(float x,float y,float sx,float sy,String mat,String title) {
		GLMenuItem item= addNewMenuItem(x, y);
		item.setSizes(sx, sy);
		if(mats.get(mat)!=null)item.getMaterial().setTexture(mats.get(mat).getTexture());
		GLScreenText t=new GLScreenText(item, 0, item.getHeight()+10);
		t.setFont(world.getContextData().getFontLib(0).get("font_special"));
		t.setSize(20);
		t.setText(textsC.getFirstText(title));
		t.setX((item.getWidth() - t.getFullWidth()) * 0.5f);
		return item;
	}

    /**
     * Label goes to the right of the item, vertically centred: its y is (height - size) / 2, so
     * with height 1.5F and size 0.8F it starts 0.35F down.
     */
    protected final GLMenuItem addMenuFront(float x,float y,float sx,float sy,float size,String mat,String title){
        GLMenuItem item= addNewMenuItem(x, y);
        item.setSizes(sx, sy);
        if(mats.get(mat)!=null)item.getMaterial().setTexture(mats.get(mat).getTexture());
        GLScreenText t=new GLScreenText(item, 0, (item.getHeight()-size)*0.5f);
        t.setFont(world.getContextData().getFontLib(0).get("font_simple"));
        t.setSize(size);
        t.setText(textsC.getFirstText(title));
        t.setX(item.getWidth());
        t.setColor(0, 0, 0);
        return item;
    }
	
	/**
	 * Same as the labelled addMenu but without any text.
	 */
	protected final GLMenuItem addMenu(float x,float y,float sx,float sy,String mat) {
		GLMenuItem item= addNewMenuItem(x, y);
		item.setSizes(sx, sy);
		if(mats.get(mat)!=null)item.getMaterial().setTexture(mats.get(mat).getTexture());
		return item;
	}
	
	protected final void addText(GLObject base,String text,float size,float x,float y){
		GLScreenText t=new GLScreenText(base, x, y);
		t.setText(textsC.getFirstText(text));
		t.setFont(fnts.get("font_special"));
		t.setSize(size);
	}
	
	/**
	 * Centres the text across the full screen width once its text, font and size are set.
	 */
	protected final void addText(GLObject base,String text,float size,float y){
		GLScreenText t=new GLScreenText(base, 0, y);
		t.setText(textsC.getFirstText(text));
		t.setFont(fnts.get("font_special"));
		t.setSize(size);
		t.setX((world.getScreenWidth()-t.getFullWidth())*0.5f);
	}
	
	/**
	 * Draws a 2-unit faint horizontal line spanning the screen with 50 units of margin on each
	 * side.
	 */
	protected final void addLine(GLObject base,float y){
		GLScreenObject obj=new GLScreenObject(base,0,0);
		obj.setSizes(world.getScreenWidth()-100, 2);
		obj.setPos(50, y);
		obj.getMaterial().setAlpha(.15f);
	}
	
	/**
	 * Draws a 2-unit faint vertical line from y=100 down, leaving 100 units at top and bottom.
	 */
	protected final void addVertLine(GLObject base,float x){
		GLScreenObject obj=new GLScreenObject(base,0,0);
		obj.setSizes(2, world.getScreenHeight()-200);
		obj.setPos(x, 100);
		obj.getMaterial().setAlpha(.15f);
	}

	

}
