/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/** The part of the scene that shows on the surface: a centre and a size, with a HUD. */
public class Camera {
	private float mCenterX;
	private float mCenterY;
	private float mWidth;
	private float mHeight;
	private HUD mHUD;
	private boolean mResizeOnSurfaceSizeChanged;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	/** Takes the surface's size, keeping the centre, when asked to by setResizeOnSurfaceSizeChanged. */
	public void onSurfaceChanged(final int pSurfaceWidth, final int pSurfaceHeight) {
		if(this.mResizeOnSurfaceSizeChanged) {
			this.mWidth = pSurfaceWidth;
			this.mHeight = pSurfaceHeight;
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
