/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A texture of a fixed size holding the image sources placed on it, loaded through its TextureManager. */
public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Places the source at the given position; it must fit within the atlas there. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		if(pX < 0 || pY < 0 || pX + pSource.getTextureWidth() > this.mWidth || pY + pSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException(pSource + " does not fit a " + this.mWidth + "x" + this.mHeight + " atlas at " + pX + "," + pY);
		}
		this.mTextureAtlasSources.add(pSource);
	}

	public ArrayList<IBitmapTextureAtlasSource> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}

	public boolean isLoadedToHardware() {
		return this.mTextureManager.isTextureLoaded(this);
	}
}
