/*
 * Packs vertex, point and texture-coordinate arrays into direct buffers in native byte order, the
 * form GL10 pointer calls read. The quad builders list corners in triangle-strip order.
 */
package android.glblocks.functions;

import android.glblocks.types.Vector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

public class GLFuncs {
	@Deprecated
	public static int random(int max) { return Numbers.random(max); }
	@Deprecated
	public static float random(float max) { return Numbers.random(max); }
	@Deprecated
	public static float randomNormal(float max) { return Numbers.random(max); }

	public static FloatBuffer createFloatBuffer(float[] array) {
		// Four bytes per float; a direct buffer keeps the data out of the Java heap so GL can read
		// it.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(array.length * 4);
		byteBuf.order(ByteOrder.nativeOrder()); // use the device hardware's native byte order
		FloatBuffer fbuf = byteBuf.asFloatBuffer();
		fbuf.put(array);
		// Rewinds after put, since GL reads from the current position.
		fbuf.position(0); // set the buffer to read the first coordinate
		return fbuf;
	}
	public static ShortBuffer createShortBuffer(short[] array) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(array.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		ShortBuffer shortBuf = byteBuf.asShortBuffer();
		shortBuf.put(array);
		shortBuf.position(0);
		return shortBuf;
	}

	// x, y, z with z = 0
	public static FloatBuffer generatePointBuffer(float x, float y) {
		return createFloatBuffer(new float[] { x, y, 0 });
	}

	// x, y, z triples with z = 0
	public static FloatBuffer generatePointsBuffer(List<Vector> list) {
		float[] array = new float[list.size() * 3];
		// Steps three slots per Vector; an empty list yields an empty buffer.
		for (int i = 0; i != array.length; i += 3) {
			Vector v = list.get(i / 3);
			array[i] = v.x;
			array[i + 1] = v.y;
			array[i + 2] = 0;
		}
		return createFloatBuffer(array);
	}

	public static FloatBuffer generate2PointsBuffer(Vector p1, Vector p2) {
		return createFloatBuffer(new float[] { p1.x, p1.y, 0, p2.x, p2.y, 0 });
	}

	/**
	 * Unit texture coordinates shifted by -pos. For pos (0.25, 0), s runs -0.25..0.75 and t runs
	 * 0..1.
	 */
	public static FloatBuffer generateTextArrayBuffer(Vector pos) {
		return createFloatBuffer(new float[] { -pos.x, 1 - pos.y, -pos.x, -pos.y, 1 - pos.x, 1 - pos.y, 1 - pos.x, -pos.y });
	}

	public static FloatBuffer generateTextArrayBuffer(float width, float height) {
		return createFloatBuffer(new float[] { 0, height, 0, 0, width, height, width, 0 });
	}

	/**
	 * Corner order matches the vertex quads: the first pair goes with the corner at -h, so t runs
	 * opposite to y.
	 */
	public static FloatBuffer generateTextArrayBuffer(Vector pos, float width, float height) {
		float left = -pos.x;
		float right = width - pos.x;
		float top = height - pos.y;
		float bottom = -pos.y;
		return createFloatBuffer(new float[] { left, top, left, bottom, right, top, right, bottom });
	}

	public static FloatBuffer generateSqrTextArrayBuffer() {
		return createFloatBuffer(new float[] { 0, 1, 0, 0, 1, 1, 1, 0 });
	}

	/**
	 * Quad anchored at the origin, spanning 0..width and 0..height instead of centred.
	 */
	public static FloatBuffer generateScreenVertArrayBuffer(float width, float height) {
		return createFloatBuffer(new float[] { 0, 0, 0, 0, height, 0, width, 0, 0, width, height, 0 });
	}

	// quad centered on the origin
	public static FloatBuffer generateVertArrayBuffer(float width, float height) {
		float w = width * 0.5f;
		float h = height * 0.5f;
		return createFloatBuffer(new float[] { -w, -h, 0, -w, h, 0, w, -h, 0, w, h, 0 });
	}

	// quad reaching from -width to width and -height to height
	public static FloatBuffer generateVertArrayBuffer2(float width, float height) {
		// Half sizes are not taken, so width 2 gives x from -2 to 2, twice
		// generateVertArrayBuffer's extent.
		return createFloatBuffer(new float[] { -width, -height, 0, -width, height, 0, width, -height, 0, width, height, 0 });
	}
}
