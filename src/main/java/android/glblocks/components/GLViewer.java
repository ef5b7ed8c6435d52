/*
 * Renders a GLWorld on its own GL thread and can fade a black overlay in over the scene and back
 * out. Each frame clears the screen, lets the world advance and draw, paints the overlay at the
 * current alpha, then runs any scenes queued from other threads. The overlay quad is rebuilt from
 * the world's screen ratio whenever the world, the surface or the GL context changes.
 */
package android.glblocks.components;

import android.app.Activity;
import android.glblocks.functions.GLFuncs;
import android.glblocks.scenes.GLViewScene;
import android.glblocks.world.objects.GLWorld;
import android.opengl.GLSurfaceView;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLViewer extends GLSurfaceView implements GLSurfaceView.Renderer {

	private GLWorld world;
	/**
	 * Scenes queued by addBuild from any thread; drained on the GL thread under the same lock.
	 */
	private LinkedList<GLViewScene> builds;
	/**
	 * Overlay quad, null until a world is known; fillColor draws nothing while it is null.
	 */
	private FloatBuffer vertexBuffer;
	private Activity activity;
	/**
	 * Overlay opacity written by the ViewFader callback: 0 is invisible, 1 is solid black.
	 */
	private float alpha;

	public GLViewer(Activity activity, boolean setAsContentView) {
		super(activity);
		this.activity = activity;
		// Starts the render thread, so the callbacks below may run before the rest of this
		// constructor finishes.
		setRenderer(this);
		if (setAsContentView) activity.setContentView(this);
		builds = new LinkedList<GLViewScene>();
	}

	public GLViewer(Activity activity) {
		this(activity, true);
	}

	public GLViewer(Activity activity, GLWorld world) {
		super(activity);
		this.activity = activity;
		this.world = world;
		setRenderer(this);
		activity.setContentView(this);
		builds = new LinkedList<GLViewScene>();
	}

	/**
	 * Fades the overlay up to black and back. endEvent fires at full black, the moment to swap
	 * content, and begEvent fires when the fade-out ends.
	 */
	public void setAnim(float time, ViewFader.ViewFaderEvent endEvent, ViewFader.ViewFaderEvent begEvent) {
		new ViewFader(time, endEvent, new ViewFader.ViewFaderEvent() {

			@Override
			public void execute(int fadingMode, float value) {
				alpha = value;
			}
		}, begEvent);
	}

	/**
	 * A world set before the surface exists gets its quad here, as onSurfaceCreated does.
	 */
	public void setWorld(GLWorld world) {
		if (this.world == null) {
			this.world = world;
			vertexBuffer = GLFuncs.generateVertArrayBuffer(world.getScreenRatio(), 1);
		} else {
			synchronized (this.world) {
				this.world = world;
				vertexBuffer = GLFuncs.generateVertArrayBuffer(world.getScreenRatio(), 1);
			}
		}
	}

	public void addBuild(GLViewScene viewScene) {
		synchronized (builds) {
			builds.add(viewScene);
		}
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Leaves the model-view matrix pushed 100 units along the negative z axis for the world's
	 * drawing.
	 */
	private void restart(GL10 gl) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Restart Matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, -100);
	}

	/**
	 * Fits an orthographic projection to the quad so it fills the view. With ratio 1.5 the quad
	 * spans x -0.75..0.75 and y -0.5..0.5, matching the projection exactly.
	 */
	private void fillColor(GL10 gl) {
		if (vertexBuffer != null) {
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			float wd2 = world.getScreenRatio() * 0.5f;
			float hd2 = 0.5f;
			gl.glOrthof(-wd2, wd2, -hd2, hd2, 0, 1000);
			gl.glColor4f(0, 0, 0, alpha);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			// Restart Matrix
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
		}
	}

	/**
	 * Runs again whenever the context is recreated, so world data is rebuilt here, not once.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnable(GL10.GL_BLEND);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		if (world != null) {
			world.addClearColor(gl);
			world.buildAllData(gl);
			vertexBuffer = GLFuncs.generateVertArrayBuffer(world.getScreenRatio(), 1);
		}
	}

	/**
	 * Each queued scene is created and then built with the live GL context, then dropped from the
	 * queue, so it runs once.
	 */
	private void updateBuilds(GL10 gl) {
		synchronized (builds) {
			if (builds.size() != 0) {
				for (Iterator<GLViewScene> i = builds.iterator(); i.hasNext();) {
					GLViewScene scene = i.next();
					scene.create(gl);
					scene.build(gl);
					i.remove();
				}
			}
		}
	}

	/**
	 * The overlay is drawn after the world so it lies on top. Queued scenes come last and are in
	 * place from the next frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		restart(gl);
		if (world != null) world.progressAndDraw(gl);
		fillColor(gl);
		updateBuilds(gl);
		gl.glFlush();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (world != null) {
			synchronized (world) {
				gl.glViewport(0, 0, width, height);
				world.refreshDimensions();
				vertexBuffer = GLFuncs.generateVertArrayBuffer(world.getScreenRatio(), 1);
			}
		}
	}
}
