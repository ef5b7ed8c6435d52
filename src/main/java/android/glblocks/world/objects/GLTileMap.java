/*
 * Declares a GLObject subclass holding integer map dimensions and a two-dimensional tile grid.
 */
package android.glblocks.world.objects;

public class GLTileMap extends GLObject {
	protected int width;
	protected int height;
	
	protected int[][] tiles;		
	
	public GLTileMap(GLObject owner, float x, float y) {
		super(owner, x, y);
	}
}
