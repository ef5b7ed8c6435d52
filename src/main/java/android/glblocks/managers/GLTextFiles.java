/*
 * Checks for asset files and reads whole assets as UTF-8 text through one shared MemoryStream
 * buffer.
 */
package android.glblocks.managers;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class GLTextFiles
{
	private Context context;
	private MemoryStream data = new MemoryStream();
	
	public GLTextFiles(Context context) {
		this.context = context;
	}
	
	/**
	 * Tests existence by opening the asset; any IOException counts as missing.
	 */
	public boolean exists(String fileName) {
		boolean hasFile = true;
		try {
			InputStream stream = context.getAssets().open(fileName);
			stream.close();
		} catch (IOException ex) {hasFile = false;}
		return hasFile;
	}
	
	/**
	 * Returns null when the asset cannot be opened or read.
	 */
	public String loadFile(String fileName) {
		String result = null;
		try {
			InputStream stream = context.getAssets().open(fileName);
			data.loadFromStream(stream);
			stream.close();
			// readAllAsString(Charset) decodes length bytes starting at the cursor, so the cursor
			// must be at 0 to cover the whole buffer.
			data.setInitialPos();
			result = data.readAllAsString(Charset.forName("UTF-8"));
		} catch (IOException e) {}
		return result;
	}
}
