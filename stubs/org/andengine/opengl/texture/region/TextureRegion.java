/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** The place of one image source on its atlas. */
public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final IBitmapTextureAtlasSource mTextureAtlasSource;

	public TextureRegion(final BitmapTextureAtlas pTexture, final IBitmapTextureAtlasSource pTextureAtlasSource) {
		this.mTexture = pTexture;
		this.mTextureAtlasSource = pTextureAtlasSource;
	}

	@Override
	public float getWidth() {
		return this.mTextureAtlasSource.getTextureWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureAtlasSource.getTextureHeight();
	}

	@Override
	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	@Override
	public IBitmapTextureAtlasSource getTextureAtlasSource() {
		return this.mTextureAtlasSource;
	}
}
