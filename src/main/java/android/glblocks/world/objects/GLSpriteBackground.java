package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLTexture;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite Background. This is a material-based object that always paints use
 * the screen aspect ratio so all the space is used to paint with this object.
 * A GLSpriteBackground has a single texture (no animation) that comes from a
 * material.
 */
public class GLSpriteBackground extends GLMaterialedObject {
	/**
	 * The background has a vertexBuffer for vertexes
	 */
	protected FloatBuffer vertexBuffer;
	
	/**
	 * Indicates if this object keeps its position instead of following the camera
	 */
	protected boolean fixed;
	
	/**
	 * Values for the width and height of the texture.
	 * When width and height have a value of 1 means the original size is used
	 */
	protected float width;
	protected float height;
	
	/**
	 * Creates a new GLSpriteBackground
	 * 
	 * @param owner This background object owner
	 * @param x Initial X
	 * @param y Initial Y
	 */
	public GLSpriteBackground(GLObject owner, float x, float y) {
		super(owner, x, y);
		// Set before any positioning, so the setPos below and every later move work on this
		// object's own values rather than on its owner's.
		setIgnoreOwnerValues(true);
		
		screenObject = true;
		fixed = false;
		width = 1;
		height = 1;
		
		// setPos is overridden below, so this also moves the material texture. For a screen ratio
		// of 1.6 this gives x = 0.4 and y = 0.25.
		setPos(world.getScreenRatio() * 0.25f, 0.25f);
		
		// The quad is ratio wide and 1 high. This matches the view set by
		// GLWorld.setIgnoreViewPosAndZoom2D, so it fills the screen.
		vertexBuffer = GLFuncs.generateVertArrayBuffer(world.ratio, 1);
	}

	/**
	 * Copies a texture in this material 
	 * @param texture Texture to be copied
	 */
	public void copyTextureData(GLTexture texture) {
		material.getTexture().copyTextureData(texture);
	}
	
	/**
	 * Empty on purpose. The constructor forces screenObject to true, and callers cannot turn it
	 * off.
	 */
	@Override
	public void setScreenObject(boolean isScreenObject) {}

	/**
	 * Indicates if the object keeps its position instead of following the camera
	 * @return True if fixed
	 */
	public boolean isFixed() {
		return fixed;
	}

	/**
	 * Sets if this object keeps its position instead of following the camera
	 * @param fixed True or false
	 */
	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public void addObjectTextureZoom(GL10 gl) {
		gl.glMatrixMode(GL10.GL_TEXTURE);
		
		// Translate, scale, then translate back, so the texture zoom pivots on the texture
		// position less half the quad (ratio*0.5, 0.5), not on the origin. A zoom of 100 gives a
		// scale of 1.
		float _x = material.getTexture().getX() - (world.ratio * 0.5f);
		float _y = material.getTexture().getY() - (0.5f);
		
		gl.glTranslatef(_x, _y, 0);
		gl.glScalef(0.01f * world.camera.zoom, 0.01f * world.camera.zoom, 0);
		gl.glTranslatef(- _x, - _y, 0);
		
		// Only the matrix mode is restored. The texture-matrix change stays for whatever is drawn
		// afterwards.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void draw(GL10 gl) {
		addObjectColor(gl);
        addObjectTexture(gl, 0);
        
        // This is undone after the draw, so the modelview matrix is left as it was found for the
        // next object.
        gl.glTranslatef(0, 0, z);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glTranslatef(0, 0, -z);

        removeObjectTexture(gl);
	}
	
	@Override
	public void setX(float newX) {
		super.setX(newX);
		
		// Texture offset = position * dist * invZoom, with Y negated. Unlike setPos, setX and setY
		// do not apply width and height.
		float _inv = dist*world.camera.invZoom;
		material.getTexture().setPos( newX*_inv, - y*_inv );
	}

	@Override
	public void setY(float newY) {
		super.setY(newY);
		
		float _inv = dist*world.camera.invZoom;
		material.getTexture().setPos( x*_inv, - newY*_inv );
	}
	
	@Override
	public void setPos(float _x, float _y) {
		super.setPos(_x, _y);
		
		float _inv = dist*world.camera.invZoom;
		// Example: dist 1, invZoom 1, width 2, x 0.5 gives a texture X of 1.0.
		material.getTexture().setPos( _x*_inv*width, - _y*_inv*height );
	}
	
	@Override
	public void setPos(Vector v) {
		super.setPos(v);
		
		float _inv = dist*world.camera.invZoom;
		material.getTexture().setPos( x*_inv*width, - y*_inv*height );
	}
	
	@Override
	public void move(float value) {
		super.move(value);
		
		float _inv = dist*world.camera.invZoom;
		material.getTexture().setPos( x*_inv*width, - y*_inv*height );
	}
	
	@Override
	public void side(float value) {
		super.side(value);
		
		float _inv = dist*world.camera.invZoom;
		material.getTexture().setPos( x*_inv*width, - y*_inv*height );
	}
	
	public void setWidth(float width) {
		this.width = width;
		material.getTexture().setWidth(width);
	}
	
	public void setHeight(float height) {
		this.height = height;
		material.getTexture().setHeight(height);
	}

	public void setSizes(float width, float height) {
		this.width = width;
		this.height = height;
		material.getTexture().setSizes(width, height);
	}
	
	/**
	 * Only here is the texture width stretched by the screen ratio. With ratio 1.6 and _max 2, the
	 * texture is 3.2 x 2 while width and height stay 2.
	 */
	public void setSize(float _max) {
		width = _max;
		height = _max;
		material.getTexture().setSizes(world.getScreenRatio()*_max, _max);
	}
	
	@Override
	public void newProgress(GL10 gl, Times times) {
		super.newProgress(gl, times);
		
		// A non-fixed background follows the camera every frame, after the parent progress. The
		// texture offset is scaled by dist.
		if (!fixed) {
			setPos(world.camera.x, world.camera.y);
		}
	}
}
