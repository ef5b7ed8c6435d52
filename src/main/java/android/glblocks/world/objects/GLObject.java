package android.glblocks.world.objects;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;

import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node in the scene tree. Absolute position, angle and direction are derived from the owner
 * chain and pushed down to children whenever this object moves or turns.
 */
public class GLObject extends GLObjectList{
	protected GLObject owner;
	protected String name;
	public static final Random RAND = new Random();
	/**
	 * state flags; unpausable lets the object progress while the world is paused
	 */
	protected boolean visible, screenObject, viewerVisibility, destroyed, unpausable; 
	
	/**
	 * distance multiplier
	 */
	protected float dist, invDist, z;
	
	/**
	 * the absolute position and direction vectors (include position of owner)
	 */
	protected Vector absPos = Vector.clearVector(), absDir = Vector.clearVector();
	/**
	 * the position and direction relative to the owner
	 */
	protected Vector pos, dir;
	/**
	 * the position and angle of the object
	 */
	protected float x, y, a, absA;
	
	protected boolean ignoresOwnerValues, ignoresOwnerAngle;
	
	/**
	 * the constructor
	 * 
	 * @param owner	the owner of the object
	 * @param x	the x position of the object
	 * @param y	the y position of the object
	 */
	public GLObject(GLObject owner, float x, float y){
		pos = new Vector(x, y);
		dir = Vector.xVector();
		this.x = x;
		this.y = y;
		a = 0;
		destroyed = false;
		screenObject = false;
		visible = true;
		dist = 1f;
		invDist = 1;
		z = 1f;
		viewerVisibility = false;
		

		// add to owner
		if (owner!=null){
			owner.addObject(this);
		}
		// Runs last, so every field it reads is already set. ignoresOwnerValues is still false
		// here, so setting it later calls absoluteValues again.
		absoluteValues();
	}
	
	private void checkClassType(){
		String classname = getClass().getSimpleName();
		// Anonymous classes have an empty simple name and are exempt. The exception is only
		// printed and is never thrown to the caller.
		if (!classname.startsWith("GL") && !classname.equals("")){
			destroy();
			try {
				throw new Exception("Current Classname \""+getClass().getSimpleName()+"\" doesn't start with prefix 'GL'. \nThis object cannot be added to the Scene.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * returns the owner of the object
	 * 
	 * @return	the owner of the object
	 */
	public GLObject getOwner(){
		return owner;
	}

	public boolean isViewerVisibility() {
		return viewerVisibility;
	}

	public void setViewerVisibility(boolean viewerVisibility) {
		this.viewerVisibility = viewerVisibility;
	}

	public boolean ignoresOwnerValues(){
		return ignoresOwnerValues;
	}

	public void setIgnoreOwnerValues(boolean ignoresOwnerValues){
		this.ignoresOwnerValues = ignoresOwnerValues;
		absoluteValues();
		childAbsoluteValues();
	}
	public boolean ignoresOwnerAngle(){
		return ignoresOwnerAngle;
	}

	public void setIgnoreOwnerAngle(boolean ignoresOwnerAngle){
		this.ignoresOwnerAngle = ignoresOwnerAngle;
		absoluteValues();
		childAbsoluteValues();
	}

	public Vector getCalcDistAbsPos(){
		// Example: dist 2 gives invDist 0.5, so (10,4) becomes (5,2).
		return absPos.getScaled(invDist);
	}
	
	public boolean isUnpausable() {
		return unpausable;
	}

	public void setUnpausable(boolean unpausable) {
		this.unpausable = unpausable;
	}
	
	public boolean isVisible() {
		return visible;
	}

	@Deprecated
	public boolean visible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void hide(){
		visible = false;
	}
	public void show(){
		visible = true;
	}

	public boolean screenObject() {
		return screenObject;
	}

	public void setScreenObject(boolean screenObject) {
		this.screenObject = screenObject;
	}

	public float getDist() {
		return dist;
	}
	public void setDist(float dist) {
		this.dist = dist;
		// Zero or negative distance would divide by zero, so the reciprocal is clamped to the
		// largest float.
		if (dist<=0) invDist = Float.MAX_VALUE;
		else invDist = 1f/dist;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setX(float x){
		this.x = x;
		pos.setX(x);
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	public void setY(float y){
		this.y = y;
		pos.setY(y);
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	public void setZ(float z){
		this.z = z;
	}

	public void pointTo(GLObject object){
		dir = Vector.vectorPointToDist(absPos, object.absPos, object.invDist);
		// The angle is read before dir is normalized.
		a = dir.a;
		dir.normalized();
		absA = getAbsAngle();
		childAbsoluteValues();
	}
	public void pointTo(Vector point){
		dir = Vector.vectorPointTo(absPos, point);
		a = dir.a;
		dir.normalized();
		absA = getAbsAngle();
		childAbsoluteValues();
	}
	public void pointToFrom(GLObject origin, GLObject object){
		dir = Vector.vectorPointToDist(origin.absPos, object.absPos, object.invDist);
		a = dir.a;
		dir.normalized();
		absA = getAbsAngle();
		childAbsoluteValues();
	}
	
	public void setAngle(float a){
		this.a = a;
		dir.setAngle(a);
		dir.normalized();
		absA = getAbsAngle();
		childAbsoluteValues();
	}
	public void setDir(Vector dir){
		a = dir.a;
		this.dir.setAngle(a);
		this.dir.normalized();
		absA = getAbsAngle();
		childAbsoluteValues();
	}
	
	public void rotate(float a){
		this.a +=a;
		dir.setAngle(this.a);
		dir.normalized();
		absA = getAbsAngle();
		childAbsoluteValues();
	}
	
	public void addPos(float x, float y){
		this.x +=x;
		this.y +=y;
		pos.setValues(this.x, this.y);
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	public void setPos(float x, float y){
		this.x =x;
		this.y =y;
		pos.setValues(x, y);
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	public void setPos(Vector pos){
		this.x =pos.x;
		this.y =pos.y;
		// Copies the fields just set, so the passed vector is not kept.
		this.pos.setValues(x, y);
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	
	public void move(float value){
		pos = Vector.vectorMoveOnAxis(value, pos, dir);
		x = pos.x;
		y = pos.y;
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	public void side(float value){
		pos = Vector.vectorMoveOnAxis(value, pos, dir.getPerpendicular());
		x = pos.x;
		y = pos.y;
		absPos = getAbsPos();
		childAbsoluteValues();
	}
	
	
	
	public float getX(){
		return x;
		
	}
	public float getY(){
		return y;
	}
	public float getZ(){
		return z;
	}
	public Vector getPos(){
		return pos;
	}
	public Vector getAPos(){
		return absPos;
	}
	public Vector getADir(){
		return absDir;
	}
	public Vector getDir(){
		return dir;
	}
	public float getAAngle(){
		return absA;
	}
	public float getAngle(){
		return a;
	}
	
	

	// angles are stored in radians, glRotatef expects degrees
	public void addRotation(GL10 gl){
		// Example: an absolute angle of pi/2 becomes 90 degrees.
		gl.glRotatef(absA*Vector.TO_DEG, 0, 0, 1);
	}
	
	public void removeRotation(GL10 gl){
		gl.glRotatef(-absA*Vector.TO_DEG, 0, 0, 1);
	}


	public void addTranslation(GL10 gl){
		// Every addTranslation must be matched by removeTranslation with the same absPos and z, or
		// later draws inherit the offset.
		gl.glTranslatef(absPos.x, absPos.y, z);
	}

	public void removeTranslation(GL10 gl){
		gl.glTranslatef(-absPos.x, -absPos.y, -z);
	}

	public void addZ(GL10 gl){
		gl.glTranslatef(0, 0, z);
	}

	public void removeZ(GL10 gl){
		gl.glTranslatef(0, 0, -z);
	}
	
	public void bringTop(){
		if (owner!=null) owner.bringChildToTop(this);
	}
	
	

	protected void absoluteValues(){
		absPos = getAbsPos();
		absA = getAbsAngle();
	}
	
	/**
	 * returns the absolut position of this Element
	 * 
	 * @return the absolut position
	 */
	protected final Vector getAbsPos() {
		// Walks up the owner chain on every call, up to an object that ignores its owner's values.
		// The root returns the origin, so the root's own pos never counts.
		// Ignoring them, absPos becomes the same vector as pos, so changes to pos show in absPos
		// directly.
		if (ignoresOwnerValues) return pos;
		if (owner != null) {
			Vector ownerAbsPos = owner.getAbsPos();
			
			return ignoresOwnerAngle ? Vector.vectorAdd(ownerAbsPos, pos) : Vector.rotateOnCenter(owner.getAbsAngle(), Vector.vectorAdd(ownerAbsPos, pos), ownerAbsPos);
		} else
			return Vector.clearVector();
	}
	/**
	 * returns the absolute angle of this Element
	 * 
	 * @return the absolute angle
	 */
	protected final float getAbsAngle() {
		if (ignoresOwnerAngle || ignoresOwnerValues) {
			// Sets absDir as a side effect, so absDir is only current after this call.
			absDir = dir;
						
			return a;
		}
		else
		if (owner != null){
			float ang = owner.getAbsAngle() + a;

			// absDir is a unit vector built from the summed angle, independent of dir's length.
			absDir = Vector.xVector().getRotated(ang);
			
			return ang;
		}
		else {			
			absDir = dir;
						
			return a;
		}
	}
	/**
	 * Draws the whole element
	 * 
	 * @param gl	the openglobject
	 */
	protected final void progressAndDraw(Times times, GL10 gl){
		// The root, which has no owner, never progresses or draws itself; it only runs its
		// children.
		if (destroyed) return;
		if (owner != null) {
			
			// apply the view transform
			if (screenObject) world.setIgnoreViewPosAndZoom2D(gl);
			else world.setViewPosAndZoom2D(gl, dist);
			
			// Progress is skipped while paused unless unpausable, and until the world is ready.
			if (!world.paused || unpausable){
				if (world.ready) newProgress(gl, times);
			}
			
			// newProgress may destroy the object, so this is checked again before drawing.
			if (destroyed) return;
			if (visible) draw(gl);
			
			// A leaf stops here.
			if (childs.size()==0 ) return;
		}
		progressAndDrawChilds(times, gl);
	}

	
	protected final void progressAndDrawChilds(Times times, GL10 gl){
		for (Iterator<GLObject> i = this.iterator(); i.hasNext();){
			GLObject o = i.next();
			// Destroyed children are dropped from the list here, on the next pass, not when
			// destroy is called, and so are children removed while this loop ran.
			if (!o.destroyed && o.owner == this){

				// With viewerVisibility set, the child runs only when checkInside is true, which
				// by default it never is.
				if (!o.viewerVisibility) o.progressAndDraw(times, gl);
				else {
					if (o.checkInside()) o.progressAndDraw(times, gl);
				}
			}else i.remove();
		}
		closeIterator();
	}
	
	protected final void setReadyChilds(){
		for (Iterator<GLObject> i = this.iterator(); i.hasNext();){
			GLObject o = i.next();
			if (!o.destroyed && o.owner == this) o.setReady();
			else i.remove();
		}
		closeIterator();
		

	}
	public void setReady(){
		onReady();
		setReadyChilds();
	}
	protected final void childAbsoluteValues(){
		for (GLObject o : childs){
			// Depth first: each child recomputes its own values before passing them down to its
			// children.
			o.absoluteValues();
			o.childAbsoluteValues();

		}
	}	
	
	protected final void buildAllData(GL10 gl){
		// Parents are built before their children.
		buildData(gl);
		for (GLObject o : childs){
			o.buildAllData(gl);
		}
	}
	
	/**
	 * Only direct children are tested, in list order, and the first hit wins.
	 */
	public final GLObject selectChild(float x, float y){
		Vector v = world.screenToWorld(x, y);

		for (Iterator<GLObject> i = childs.iterator(); i.hasNext();){
			GLObject o = i.next();

			if (o.isInside(v)) return o;
		}
		
		return null;
	}

	public final GLObject getChildByName(String name){
		if (name==null)return null;
		
		for (Iterator<GLObject> i = childs.iterator(); i.hasNext();){
			GLObject o = i.next();

			// equals is called on the argument, so children without a name never match.
			if (name.equals(o.getName())) return o;
		}
		
		return null;
	}
	 
	
	
	
	
	/* helping functions */
	
	public boolean isInside(Vector pos){
		return false;
	}
	
	public boolean checkInside(){
		return false;
	}
	
	public void buildData(GL10 gl){}
	/**
	 * draws the current object, should be overwriten
	 * 
	 * @param gl	the opengl object
	 */
	public void draw(GL10 gl) {
	}

	/**
	 * calls new Progress happened to Object
	 * @param gl 
	 * 
	 * @param times
	 * 			the progress times
	 */
	public void newProgress(GL10 gl, Times times) {
	}

	public void onReady() {
	}
	public boolean destroyed(){
		return destroyed;
	}
	protected final void free() {
		if (owner != null)
			owner.removeObject(this);
	}
	public void destroyChilds(){
		// Locks on world so destruction cannot interleave with other code holding that lock.
		synchronized(world){
			for (GLObject o : childs){
				o.destroy();
			}
		}
	}
	public void destroy(){
		synchronized(world){
		// Only marks the tree as destroyed; removal happens in progressAndDrawChilds.
		destroyed = true;
		for (GLObject o : childs){
			o.destroy();
		}
		}
	}
}
