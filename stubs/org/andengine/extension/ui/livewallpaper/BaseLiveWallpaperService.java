/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * A live wallpaper run by the engine. Its wallpaper engine builds the game on the first surface,
 * passes surface changes and touches on, and while visible runs a frame loop on the main looper.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final long FRAME_MILLIS = 16;

	protected org.andengine.engine.Engine mEngine;
	private final GLState mGLState = new GLState();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
		this.mEngine.getCamera().onSurfaceChanged(pWidth, pHeight);
	}

	/** The stand-in's scene has no touch areas, so the engine takes nothing from a touch. */
	public void _onTouch(final MotionEvent pMotionEvent) {
	}

	protected class BaseWallpaperEngine extends WallpaperService.Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mGameCreated;
		private long mLastFrameMillis;
		/**
		 * In this stub each frame is a runnable posted to the main looper, while AndEngine's
		 * wallpaper drives updates from its OpenGL render thread.
		 */
		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				final long now = SystemClock.uptimeMillis();
				BaseLiveWallpaperService.this.mEngine.onUpdate((now - BaseWallpaperEngine.this.mLastFrameMillis) / 1000f);
				BaseWallpaperEngine.this.mLastFrameMillis = now;
				BaseWallpaperEngine.this.mHandler.postDelayed(this, FRAME_MILLIS);
			}
		};

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if(this.mGameCreated) {
				return;
			}
			this.mGameCreated = true;
			final org.andengine.engine.Engine engine = BaseLiveWallpaperService.this.mEngine;
			try {
				// This stub runs the three build steps back to back and ignores the resource and
				// populate callbacks, while AndEngine starts each step only from the previous
				// step's finished callback.
				BaseLiveWallpaperService.this.onCreateResources(() -> { });
				BaseLiveWallpaperService.this.onCreateScene(engine::setScene);
				BaseLiveWallpaperService.this.onPopulateScene(engine.getScene(), () -> { });
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(BaseLiveWallpaperService.this.mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			this.mHandler.removeCallbacks(this.mFrame);
			if(pVisible) {
				this.mLastFrameMillis = SystemClock.uptimeMillis();
				this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			super.onTouchEvent(pMotionEvent);
			BaseLiveWallpaperService.this._onTouch(pMotionEvent);
		}

		@Override
		public void onDestroy() {
			this.mHandler.removeCallbacks(this.mFrame);
			super.onDestroy();
		}
	}
}
