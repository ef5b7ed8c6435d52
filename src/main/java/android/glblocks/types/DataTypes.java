/*
 * Holds the file-name extensions that mark texture and font resource files.
 */
package android.glblocks.types;

public class DataTypes {
	public static final String GLBLOCKS_RESOURCE_TEXTURE_EXT = ".gbi";
	public static final String GLBLOCKS_RESOURCE_FONT_EXT = ".gbf";
}
