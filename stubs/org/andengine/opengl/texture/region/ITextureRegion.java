/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A part of a texture that a sprite shows. */
public interface ITextureRegion {
	float getWidth();

	float getHeight();

	BitmapTextureAtlas getTexture();

	IBitmapTextureAtlasSource getTextureAtlasSource();
}
