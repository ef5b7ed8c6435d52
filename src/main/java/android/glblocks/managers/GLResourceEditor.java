/*
 * Loads images from assets into a Bitmap array. A .gbi or .gbf file is read as a packed set of raw
 * ARGB images, and any other file is decoded as a single bitmap. loadFile recycles the previous
 * images before it reads, and an IOException is swallowed.
 */
package android.glblocks.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GLResourceEditor
{
	private Context context;
	private MemoryStream data = new MemoryStream();
	private Bitmap[] images;
	
	/**
	 * Looks only at the text after the last dot. For example, "ui.pack.gbi" gives ".gbi" and
	 * returns true, while "icon.png" returns false.
	 */
	private boolean extIsComplex(String fileName) {
		String[] vals = fileName.split("\\.");
		String ext = "."+vals[vals.length-1];
		if (ext.equals(".gbi") || ext.equals(".gbf"))
			return true;
		else
			return false;
	}
	
	public GLResourceEditor(Context context) {
		this.context = context;
	}
	
	public GLResourceEditor(Context context, String fileName) {
		this.context = context;
		loadFile(fileName);
	}
	
	public void loadFile(String fileName) {
		freeAll();
		try {
			if (extIsComplex(fileName)) {
				InputStream stream = context.getAssets().open(fileName);
				data.loadFromStream(stream);
				data.setInitialPos();
				// The packed layout is all big-endian ints: an image count, then for each image
				// its width, height and width*height ARGB pixels. For example, a 2x3 image takes 8
				// bytes of header plus 24 bytes of pixels.
				int count = data.readInteger();
				images = new Bitmap[count];
				for (int i=0; i < count; i++) {
					int width = data.readInteger();
					int height = data.readInteger();
					int[] buffer = data.readIntegers(width*height);
					images[i] = Bitmap.createBitmap(buffer, width, height, Bitmap.Config.ARGB_8888);
				}
				stream.close();
			}else{
				InputStream stream = context.getAssets().open(fileName);
				images = new Bitmap[1];
				images[0] = BitmapFactory.decodeStream(stream);
				stream.close();
			}
		} catch (IOException e) {}
	}
	
	public Bitmap[] getImages() {
		return images;
	}
	
	/**
	 * Recycled entries are set to null, but the array itself is kept, so getImages still returns
	 * it until the next load.
	 */
	public void freeAll() {
		if (images != null) {
			for (int i=0; i < images.length; i++) {
				if (images[i] != null)
					images[i].recycle();
				images[i] = null;
			}
		}
	}
}
