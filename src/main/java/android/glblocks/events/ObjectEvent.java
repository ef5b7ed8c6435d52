/*
 * Binds the object an event fires for to self just before running it, and ignores a null event.
 */
package android.glblocks.events;

import android.glblocks.world.objects.GLObject;

public abstract class ObjectEvent<T extends GLObject> {
	public static <T extends GLObject> void executeEvent(T self, ObjectEvent<T> e) { if (e != null) { e.self = self; e.execute(); } }
	protected T self;
	public abstract void execute();
}
