/*
 * Holds an object's ordered children and the world they share, and moves children between parents.
 * addObject and removeObject lock the world and then the child list, detach a child from any
 * previous owner, and set or clear its owner and world. Between iterator() and closeIterator() the
 * list is flagged as iterating: new children wait in a side list and removals leave childs
 * untouched, so the open iterator is not disturbed. closeIterator appends the waiting children, so
 * each iterator() call must be matched by closeIterator(), or later additions never reach childs.
 */
package android.glblocks.world.objects;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Object List<br>
 * contains the next objects info:<br>
 * - childs
 * - world
 */
public abstract class GLObjectList {

    protected boolean iterating = false;

    protected final LinkedList<GLObject> childs = new LinkedList<GLObject>();

    /**
     * Children added during iteration, held here until closeIterator() appends them to childs.
     */
    private final LinkedList<GLObject> newChilds = new LinkedList<GLObject>();

    protected GLWorld world;

    public List<GLObject> getChilds() {
        return childs;
    }

    public GLObject get(int child) {
        return childs.get(child);
    }

    public void setWorld(GLWorld world) {
        this.world = world;
    }

    /**
     * Adds Object to the parental Object
     */
    public void addObject(GLObject object) {
        // Locks the world first and the list second, the same order removeObject uses; a null
        // world throws NullPointerException here.
        synchronized (world) {
            synchronized (childs) {
                // Adding a child that already belongs to this list does nothing, so it is never
                // listed twice.
                if (object.owner != this) {
                    if (object.owner != null) {
                        object.owner.removeObject(object);
                    }
                    // The cast requires the concrete list to be a GLObject; the child also takes
                    // on this list's world.
                    object.owner = (GLObject) this;
                    object.world = this.world;
                    if (iterating) {
                        newChilds.add(object);
                    } else {
                        this.childs.add(object);
                    }
                }
            }
        }
    }

    /**
     * Remove Object from the parent Object
     */
    public void removeObject(GLObject object) {
        synchronized (world) {
            synchronized (childs) {
                object.owner = null;
                object.world = null;

                // objects added while iterating are only in newChilds. While an iterator is open,
                // the running loop drops the object, which no longer has this list as owner.
                int index = getIndex(object);
                if (index != -1 && !iterating) {
                    childs.remove(index);
                }
                newChilds.remove(object);
            }
        }
    }

    public void removeIndex(int index) {
        world.removeObject(get(index));
    }

    /**
     * Matches by reference, not equals, and returns -1 when the object is absent.
     */
    private int getIndex(GLObject object) {
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    public GLWorld getWorld() {
        return world;
    }

    public final Iterator<GLObject> iterator() {
        synchronized (childs) {
            iterating = true;
        }
        return childs.iterator();
    }

    public final void closeIterator() {
        synchronized (childs) {
            iterating = false;

            // add new childs
            for (Iterator<GLObject> i = newChilds.iterator(); i.hasNext();) {
                childs.add(i.next());
                i.remove();
            }
        }
    }

    /**
     * Uses equals and moves only the first match to the end; a child not in childs is left out
     * rather than added.
     */
    public void bringChildToTop(GLObject child) {
        synchronized (childs) {
            boolean add = false;
            for (Iterator<GLObject> i = childs.iterator(); i.hasNext();) {
                GLObject o = i.next();
                if (child.equals(o)) {
                    i.remove();
                    add = true;
                    break;
                }
            }

            if (add) {
                childs.addLast(child);
            }
        }
    }

    public void bringChildToBottom(GLObject child) {
        synchronized (childs) {
            boolean add = false;

            for (Iterator<GLObject> i = childs.iterator(); i.hasNext();) {
                GLObject o = i.next();
                if (child.equals(o)) {
                    i.remove();
                    add = true;
                    break;
                }
            }

            if (add) {
                childs.addFirst(child);
            }
        }
    }

}
