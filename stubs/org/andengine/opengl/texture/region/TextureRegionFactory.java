/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Places image sources on atlases. */
public class TextureRegionFactory {
	public static TextureRegion createFromSource(final BitmapTextureAtlas pTextureAtlas, final IBitmapTextureAtlasSource pTextureAtlasSource, final int pX, final int pY) {
		pTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, pX, pY);
		return new TextureRegion(pTextureAtlas, pTextureAtlasSource);
	}
}
