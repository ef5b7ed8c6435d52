/*
 * Creates a 256x256 RGBA texture with a 16-bit depth renderbuffer and attaches both to a new
 * framebuffer through the OES framebuffer extension. Once the framebuffer is complete it binds the
 * default framebuffer again and draws the texture at the origin with glDrawTexfOES. It returns the
 * one-element array holding the texture id, complete or not.
 */
package android.glblocks.functions;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public class GLTextures {
	
	public static final int[] renderToTexture(GL10 gl) {
		 int texW = 256;
		 int texH = 256;
		 // Serves only to size the zero-filled direct buffer used as the initial texture data.
		 int[] buf = new int[texW * texH];
		 GL11ExtensionPack gl11 = (GL11ExtensionPack)gl;
		 int[] fb = new int[1];
		 int[] depthRb = new int[1];
		 int[] renderTex = new int[1];
		 gl11.glGenFramebuffersOES(1, fb, 0);
		 gl11.glGenRenderbuffersOES(1, depthRb, 0);
		 gl.glGenTextures(renderTex.length, renderTex, 0);
		 gl.glBindTexture(GL10.GL_TEXTURE_2D, renderTex[0]);
		 gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE );
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE );
		 IntBuffer texBuffer = ByteBuffer.allocateDirect(buf.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
		 gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, texW, texH, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_SHORT_4_4_4_4, texBuffer);
		 gl11.glBindRenderbufferOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, depthRb[0]);
		 gl11.glRenderbufferStorageOES(GL11ExtensionPack.GL_RENDERBUFFER_OES, GL11ExtensionPack.GL_DEPTH_COMPONENT16, texW, texH);
		 gl11.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, fb[0]);
		 gl11.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES, GL10.GL_TEXTURE_2D, renderTex[0], 0);
		 gl11.glFramebufferRenderbufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_DEPTH_ATTACHMENT_OES, GL11ExtensionPack.GL_RENDERBUFFER_OES, depthRb[0]);
		 // A GL error is only logged; the completeness check still runs.
		 int error = gl.glGetError();
		 if (error != GL10.GL_NO_ERROR) {
			 Log.w("err", "Background Load GLError: " + error + "      ");
		 }
		 int status = gl11.glCheckFramebufferStatusOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES);
		 if (status == GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES) {
			 ((GL11ExtensionPack)gl).glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 0);
			 gl.glEnable(GL10.GL_TEXTURE_2D);
			 gl.glBindTexture(GL10.GL_TEXTURE_2D, renderTex[0]);
			 gl.glColor4f(1, 1, 1, 1);
			 ((GL11Ext)gl).glDrawTexfOES(0, 0, 2, 256, 256);
		 }
		 return renderTex;
	 }

}
