package android.glblocks.world.objects;

import android.glblocks.functions.GLFuncs;
import android.glblocks.materials.GLColor;
import android.glblocks.materials.GLFont;
import android.glblocks.materials.GLMaterial;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws text as one quad per character, using glyph textures from a GLFont. Characters are placed
 * half a width apart.
 */
public class GLText extends GLObject {
	protected FloatBuffer vertexBuffer;
	
	protected float width;
	protected float height;
	
	protected String text;
	
	protected boolean centered;
	
	protected GLColor color;
	
	protected GLFont font;

	protected int blendMode;
	
	public GLText(GLObject _owner, float x, float y) {
		super(_owner, x, y);
		
		// vertexBuffer stays null until a size setter runs, so this call must come before any
		// draw.
		setSizes(1, 1);
		
		centered = false;
		
		color = new GLColor();
		
		font = new GLFont();
		
		blendMode = 0;
	}

	/**
	 * Characters overlap by half a width: len*w - (len-1)*0.5*w. Four characters of width 1 give
	 * 2.5. Null text gives one width; an empty string gives 0.5*w.
	 */
	public float getFullWidth() {
		float length = 0;
		if (text == null) {
			length = getWidth();
		} else {
			int len = text.length();
			length = len*getWidth() -((len-1) * 0.5f*getWidth());
		}
		
		return length;
	}
	
	public GLColor getColor() {
		return color;
	}

	public void setColor(GLColor color) {
		this.color = color;
	}
	
	public void setColor(float R, float G, float B, float A) {
		color.setColor(R, G,B,A);
	}

	public void setColor(float R, float G, float B) {
		color.setColor(R,G,B);
	}
	
	public void setColor(float GRAY) {
		color.setColor(GRAY,GRAY,GRAY);
	}

	public int getBlendMode() {
		return blendMode;
	}

	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
	}

	public boolean isCentered() {
		return centered;
	}
	
	public void setCentered(boolean centered) {
		this.centered = centered;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public GLFont getFont() {
		return font;
	}
	
	public void setFont(GLFont font) {
		this.font = font;
	}
	
	public void copyFontData(GLFont origFont) {
		font.copyFontData(origFont);
	}
	
	public void loadFontResource(String name) {
		font.loadFromAsset(world.context, name);
	}
	
	@Override
	public void draw(GL10 gl) {
		if (font != null) {
			addObjectColor(gl);
			
			addTranslation(gl);
			addRotation(gl);

			if (text != null) {
				// The advance per character is half the quad width, which matches getFullWidth.
				float fWidth = width*0.5f;
				float fHeight = height;
				float linewidth = 0;
				
				int textlength = text.length();
				// Every character counts, newlines too. Four characters of width 1 give -1.0.
				float centeringoffset = -fWidth*textlength*0.5f;
				
				if (centered) {
					gl.glTranslatef(centeringoffset, 0, 0);
				}
				
				for (int t=0; t!=textlength; t++) {
					char thechar = text.charAt(t);
															
					if (thechar == '\n') {
						// Returns X to the start of the line and moves down one height. Only the
						// centering shift is undone after the loop.
						gl.glTranslatef(-linewidth, -fHeight, 0);
						linewidth = 0;
					}
					else {
						GLMaterial.setBlendModes(gl, blendMode);
						// The glyph index is the char code minus 32, so a space maps to 0. Characters
						// below space, such as a tab, are drawn as a space.
						addObjectFontTexture(gl, Math.max(thechar-32, 0));
						// The advance comes before the draw, so the first glyph sits one advance
						// right of the origin.
						gl.glTranslatef(fWidth, 0, 0);
						linewidth += fWidth;

						addObjectDraw(gl);					
						removeObjectFontTexture(gl);	
					}
				}
				
				if (centered) {
					gl.glTranslatef(-centeringoffset, 0, 0);
				}
			}
			
			removeRotation(gl);
			removeTranslation(gl);
			
			// Drops whatever translation the loop left, then reapplies the -100 depth that
			// GLWorld.progressAndDraw uses.
			gl.glLoadIdentity();
			gl.glTranslatef(0, 0, -100);
		}
	}
	
	public void addObjectColor(GL10 gl) {
		float[] value = color.getGLColorData();
		gl.glColor4f(value[0], value[1], value[2], value[3]);
	}

	public void removeObjectColor(GL10 gl) {
		// Resets to fully transparent black.
		gl.glColor4f(0, 0, 0, 0);
	}

	public void addObjectFontTexture(GL10 gl, int pos) {
		// Until the font is created, no texture is bound and the quad draws untextured in the
		// object color.
		if (font.isCreated()) {
			font.getTexture().addTexturePosition(gl);
			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			font.setBlendModes(gl);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, font.getTexture().getTexture(pos));
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, font.getTexture().getData());
		}
	}

	public void removeObjectFontTexture(GL10 gl) {
		if (font.isCreated()) {
			// Restores standard alpha blending after the font and the blend mode changed it.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);	
			gl.glDisable(GL10.GL_TEXTURE_2D);		
			
			font.getTexture().removeTexturePosition(gl);
		}
	}

	public void addObjectDraw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Returns the width of this Text Object
	 * @return The width
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Returns the height of this Text Object
	 * @return The height
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * Sets a specific width of the Sprite
	 * By default, the size of the text is 1x1
	 * @param width The width
	 */
	public void setWidth(float width) {
		this.width = width;
		// The vertex buffer is rebuilt on every size change. setSizes rebuilds it only once for
		// both values.
		vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
	}

	/**
	 * Sets a specific height of the Sprite
	 * By default, the size of the text is 1x1
	 * @param height The height
	 */
	public void setHeight(float height) {
		this.height = height;
		vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);	
	}

	/**
	 * Sets a square size for the Sprite
	 * By default, the size of the text is 1x1
	 * @param size The GO size
	 */
	public void setSize(float size) {
		this.height = size;
		this.width = size;
		vertexBuffer = GLFuncs.generateVertArrayBuffer(width, height);
	}

	/**
	 * Sets a specific size for the Sprite text
	 * By default, the size of the text is 1x1
	 * @param w The GO width
	 * @param h The GO height
	 */
	public void setSizes(float w, float h) {
		this.height = h;
		this.width = w;
		vertexBuffer = GLFuncs.generateVertArrayBuffer(w, h);
	}
	
	@Override
	public void buildData(GL10 gl) {
		// Only the font's GL data is built here.
		font.build(gl);
	}
}
