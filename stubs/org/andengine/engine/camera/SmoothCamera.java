/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine.camera;

/**
 * A camera whose centre moves toward the one given to setCenter at no more than the maximum
 * velocity per second on each axis. With bounds enabled the centre stays within them.
 */
public class SmoothCamera extends Camera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mBoundsXMin = pXMin;
		this.mBoundsYMin = pYMin;
		this.mBoundsXMax = pXMax;
		this.mBoundsYMax = pYMax;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = this.bound(pCenterX, this.mBoundsXMin, this.mBoundsXMax);
		this.mTargetCenterY = this.bound(pCenterY, this.mBoundsYMin, this.mBoundsYMax);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
		super.setCenter(this.mTargetCenterX, this.mTargetCenterY);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float stepX = this.mMaxVelocityX * pSecondsElapsed;
		final float stepY = this.mMaxVelocityY * pSecondsElapsed;
		super.setCenter(this.getCenterX() + Math.max(-stepX, Math.min(stepX, this.mTargetCenterX - this.getCenterX())),
				this.getCenterY() + Math.max(-stepY, Math.min(stepY, this.mTargetCenterY - this.getCenterY())));
		super.onUpdate(pSecondsElapsed);
	}

	private float bound(final float pValue, final float pMin, final float pMax) {
		return this.mBoundsEnabled ? Math.max(pMin, Math.min(pMax, pValue)) : pValue;
	}
}
