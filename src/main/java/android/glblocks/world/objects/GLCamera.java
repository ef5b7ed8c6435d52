/*
 * Camera that eases toward another object's absolute position and eases its zoom toward a target,
 * both advanced in newProgress. follow and zoomTo only record targets and speeds; the motion
 * happens in later steps, scaled by times.progressed(). zoom and invZoom are kept reciprocal by
 * setZoom and addZoom.
 */
package android.glblocks.world.objects;

import android.glblocks.functions.Numbers;
import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import javax.microedition.khronos.opengles.GL10;

public class GLCamera extends GLObject{
	/**
	 * invZoom is reassigned as 1/zoom wherever zoom changes.
	 */
	protected float zoom, invZoom;
	private GLObject follow;
	private float followSpeed;
	private boolean zooming;
	private float zoomSpeed;
	private float zoomTo;
	
	public GLCamera(GLObject owner, float x, float y) {
		super(owner, x, y);
		// The camera's position is not offset by its owner, because getAbsPos makes absPos
		// the same vector as pos.
		setIgnoreOwnerValues(true);
		
		zoom = 100f;
		invZoom = 1f/zoom;
		
		follow = null;
		followSpeed = 0;
		
		zooming = false;
		zoomSpeed = 0;
		zoomTo = 0;
	}

	public void follow(GLObject object, float speed){
		follow = object;
		followSpeed = speed;
	}
	
	public void followRemove(){
		follow = null;
		followSpeed = 0;
	}
	
	public void zoomTo(float zoom, float speed){
		zoomTo = zoom;
		zoomSpeed = speed;
		zooming = true;
	}
	
	public float getZoom(){
		return zoom;
	}
	
	public void setZoom(float zoom){
		if (zoom<0) return;
		this.zoom = zoom;
		invZoom = 1f/this.zoom;
	}
	public void addZoom(float zoom){
		if (this.zoom + zoom<0) return;
		this.zoom = this.zoom + zoom;
		invZoom = 1f/this.zoom;
	}
	
	@Override
	public void newProgress(GL10 gl, Times times){
		if (follow!=null){
			setPos(Vector.vectorSlide(pos, follow.absPos, followSpeed*times.progressed()));
		}
		// Within 0.001 of the target, zooming stops and zoom is set to exactly zoomTo, so the lerp
		// does not creep on forever.
		if (zooming){
			setZoom(Numbers.lerp(zoom, zoomTo, zoomSpeed*times.progressed()));
			if (Math.abs(zoom-zoomTo)<0.001f){
				zooming = false;
				setZoom(zoomTo);
			}
		}
	}
}
