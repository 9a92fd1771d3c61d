/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();

	/**
	 * This stub keeps only the camera; AndEngine's EngineOptions also keeps the fullscreen flag,
	 * orientation and resolution policy.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public static class RenderOptions {
		private boolean mDithering;

		public void setDithering(final boolean pDithering) {
			this.mDithering = pDithering;
		}
	}
}
