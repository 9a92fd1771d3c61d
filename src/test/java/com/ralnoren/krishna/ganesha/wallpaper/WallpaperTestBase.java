/*
 * Sets up each test by creating LiveWallpaperService through Robolectric on a 360 by 640 dp xxhdpi
 * display, which is 1080 by 1920 px. It then calls the engine's lifecycle methods in the system's
 * order, and tests advance time by idling the main looper. Helpers read the preferences, send
 * touches, get an entity's first child, read a sprite's asset path and check whether an entity is
 * attached.
 */
package com.ralnoren.krishna.ganesha.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Plays the system: creates the service on a 1080x1920 display and shows its wallpaper engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class WallpaperTestBase {
	LiveWallpaperService service;
	WallpaperService.Engine engine;

	SharedPreferences prefs() {
		// The private preferences file named "cityLiveWallpaper", which tests write before or
		// after start.
		return RuntimeEnvironment.getApplication().getSharedPreferences("cityLiveWallpaper", Context.MODE_PRIVATE);
	}

	/**
	 * Order of calls: create the engine, create the surface, set it to 1080 by 1920, make it
	 * visible, then run any looper tasks already due.
	 */
	void start() {
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		frames(0);
	}

	void frames(double seconds) {
		// Advances the main looper clock by the given seconds and runs the tasks due in that time.
		// Milliseconds are truncated, so 0.0005 s advances nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(int action, float x, float y) {
		// Builds the event with down time, event time and meta state all 0.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static Sprite first(Entity entity) {
		return (Sprite) entity.getChildByIndex(0);
	}

	static String image(Sprite sprite) {
		// Works only for sprites whose atlas source is an asset; any other source type throws
		// ClassCastException.
		return ((AssetBitmapTextureAtlasSource) sprite.getTextureRegion().getTextureAtlasSource()).getAssetPath();
	}

	boolean attached(Entity entity) {
		// A null entity and a detached one both count as not attached.
		return entity != null && entity.getParent() == service.getEngine().getScene();
	}
}
