/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image from the assets, by its path and size. */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public AssetBitmapTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	@Override
	public int getTextureWidth() {
		return this.mWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return this.mAssetPath;
	}
}
