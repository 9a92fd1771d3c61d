/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image to be placed on an atlas. */
public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
