/*
 * Object drawn with a GLMaterial whose texture may hold several images, used as animation frames.
 * frame is a float position that wraps within the image count, and its integer part frameVal picks
 * the image bound by addObjectTexture. The count is read from the texture in buildData and at the
 * start of each newProgress; until then the frame setters only reset frameVal or return.
 * addObjectTexture and removeObjectTexture act only when the texture is created and are used in
 * pairs around drawing.
 */
package android.glblocks.world.objects;

import android.glblocks.materials.GLMaterial;
import android.glblocks.materials.GLTexture;
import android.glblocks.types.Times;

import javax.microedition.khronos.opengles.GL10;

public class GLMaterialedObject extends GLObject{
	/**
	 * the material of this object
	 */
	GLMaterial material = new GLMaterial();
	float frame = 0f;
	private int frameVal = 0;
	int maxFrames;
	int lastFrame;
	
	public GLMaterialedObject(GLObject owner, float x, float y) {
		super(owner, x, y);
	}

	public GLMaterial getMaterial(){
		return material;
	}
	
	public void setFrame(float frame){
		// With no images the index is reset to 0 but frame is left as it was.
		if (maxFrames == 0) {
			frameVal = 0;
			return;
		}
		
		this.frame = frame%maxFrames;

		// Java's % keeps the dividend's sign, so negatives are shifted up: -4.5 with 4 frames
		// gives -0.5, then 3.5, so frameVal is 3.
		if (this.frame<0) this.frame+=maxFrames;
		
		frameVal = (int) this.frame;
	}
	public void incFrame(float val){
		// Negative steps are ignored; decFrame handles them. Example: 3.5 plus 1 with 4 frames
		// wraps to 0.5. With no textures there is no frame to step to.
		if (val<0 || maxFrames == 0) return;
		frame = (frame+val)%maxFrames;
		frameVal = (int) frame;
	}
	public void decFrame(float val){
		if (val<0 || maxFrames == 0) return;
		frame = (frame-val)%maxFrames;

		if (frame<0) frame+=maxFrames;
		frameVal = (int) frame;
	}
	public float getFrame(){
		return frame;
	}
	public int getFrameCount(){
		return maxFrames;
	}
	public float getFrameProgress(){
		return frame/maxFrames;
	}
	
	public void setMaterial(GLMaterial material){
		this.material = material;
	}

	/** get the current color data */
	public float[] getGLColorData() {
		return material.getColor().getGLColorData();
	}

	/** add colordata to GL Element */
	public void addObjectColor(GL10 gl) {
		float[] col = getGLColorData();
		gl.glColor4f(col[0], col[1], col[2], col[3]);
	}

	/** remove colordata from GL Element */
	public void removeObjectColor(GL10 gl) {
		gl.glColor4f(0, 0, 0, 0);
	}
	
	public int getLastFrame(){
		return lastFrame;
	}

	@Override
	public void newProgress(GL10 gl, Times times){
		maxFrames = material.getTexture().getTexturesCount();
		// lastFrame is -1 when the texture holds no images.
		lastFrame = maxFrames-1;
		// The count is refreshed before subclass progress runs, so frame changes in this step wrap
		// against the current texture.
		super.newProgress(gl, times);
	}
	
	/**
	 * Same as the method below, but binds image texPos instead of the current animation frame.
	 */
	public void addObjectTexture(GL10 gl, int texPos) {
		GLTexture texture = material.getTexture();
		if (texture.isCreated()){
			texture.addTexturePosition(gl);
			
			gl.glEnable(GL10.GL_TEXTURE_2D);

			// Enable the texture state
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			material.setBlendModes(gl);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTexture(texPos));
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.getData());
		}
	}
	
	public void addObjectTexture(GL10 gl){
		GLTexture texture = material.getTexture();
		if (texture.isCreated()){
			texture.addTexturePosition(gl);
			
			gl.glEnable(GL10.GL_TEXTURE_2D);
	
			// Enable the texture state
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			material.setBlendModes(gl);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTexture(frameVal));
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.getData());
		}
	}
	
	public void removeObjectTexture(GL10 gl) {
		GLTexture texture = material.getTexture();
		if (texture.isCreated()){
			// Resets blending to standard alpha blending, replacing whatever setBlendModes set.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			texture.removeTexturePosition(gl);
		}
	}

	@Override
	public void buildData(GL10 gl){
		super.buildData(gl);
		material.build(gl);
		maxFrames = material.getTexture().getTexturesCount();
		lastFrame = maxFrames-1;
	}
}
