/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;

/** An image of the decorated source's size filled with a linear gradient between two colours. */
public class LinearGradientFillBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	private final IBitmapTextureAtlasSource mSource;
	private final int mFromColor;
	private final int mToColor;
	private final LinearGradientDirection mDirection;

	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pSource, final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor, final LinearGradientDirection pDirection) {
		this.mSource = pSource;
		this.mFromColor = pFromColor;
		this.mToColor = pToColor;
		this.mDirection = pDirection;
	}

	public int getFromColor() {
		return this.mFromColor;
	}

	public int getToColor() {
		return this.mToColor;
	}

	public LinearGradientDirection getDirection() {
		return this.mDirection;
	}

	@Override
	public int getTextureWidth() {
		return this.mSource.getTextureWidth();
	}

	@Override
	public int getTextureHeight() {
		return this.mSource.getTextureHeight();
	}

	public enum LinearGradientDirection {
		TOP_TO_BOTTOM, BOTTOM_TO_TOP
	}
}
