/*
 * Starts the wallpaper and then changes one saved preference at a time, checking the resulting
 * scene after a short run of frames. It covers background gradients, particle count, image and
 * colour, the touch effect, the deity image with its rebuilt fire, the frame, the fire and the sun
 * rays. Child counts of 10, or 9 with the frame off, check that a rebuild replaces entities rather
 * than adding more.
 */
package com.ralnoren.krishna.ganesha.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.junit.Test;

/** Each setting, edited while the wallpaper runs, changes the scene. */
public class SettingsTest extends WallpaperTestBase {

	/**
	 * Picks the editor call by the value's class, so anything not a String or Integer must be a
	 * Boolean or the cast throws. It then runs 0.05 s of main-looper time before the caller
	 * asserts.
	 */
	void set(String key, Object value) {
		if(value instanceof String)
			prefs().edit().putString(key, (String) value).commit();
		else if(value instanceof Integer)
			prefs().edit().putInt(key, (Integer) value).commit();
		else
			prefs().edit().putBoolean(key, (Boolean) value).commit();
		frames(0.05);
	}

	/**
	 * The gradient sprite's atlas must hold exactly one source, a bottom-to-top linear gradient
	 * between the two given colours.
	 */
	void assertGradient(int from, int to) {
		BitmapTextureAtlas atlas = service.spriteGradient.getTextureRegion().getTexture();
		assertEquals(1, atlas.getTextureAtlasSources().size());
		LinearGradientFillBitmapTextureAtlasSourceDecorator gradient = (LinearGradientFillBitmapTextureAtlasSourceDecorator) atlas.getTextureAtlasSources().get(0);
		assertEquals(from, gradient.getFromColor());
		assertEquals(to, gradient.getToColor());
		assertEquals(LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.BOTTOM_TO_TOP, gradient.getDirection());
	}

	@Test
	public void backgroundColourPicksThePair() {
		start();
		set("backPref", "5");
		// A string value n expects the pair numbered n + 1: 5 gives pair 6 and 12 gives pair 13,
		// while 40 expects pair 17.
		assertGradient(service.from_color6, service.to_color6);
		set("backPref", "12");
		assertGradient(service.from_color13, service.to_color13);
		set("backPref", "40");
		assertGradient(service.from_color17, service.to_color17);
	}

	@Test
	public void particlesRebuildWithCountImageAndColour() {
		start();
		set("intensity", 12);
		assertEquals(12, service.particleLight.getChildCount());
		assertTrue(attached(service.particleLight));
		// The atlas is kept from before the image change so the test can check that switching
		// images unloads the old one from hardware.
		BitmapTextureAtlas oldAtlas = service.region_light1.getTexture();
		set("ParticlePref", "1");
		assertFalse(oldAtlas.isLoadedToHardware());
		// Images chosen by ParticlePref: "1" gives particle.png, "7" gives bokeh2.png and "0"
		// gives omGlow.png.
		assertEquals("gfx/particle.png", image(first(service.particleLight)));
		set("ParticlePref", "7");
		assertEquals("gfx/bokeh2.png", image(first(service.particleLight)));
		set("ParticlePref", "0");
		assertEquals("gfx/omGlow.png", image(first(service.particleLight)));
		set("paricle_color", Color.GREEN);
		assertEquals(1, first(service.particleLight).getGreen(), 0);
		assertEquals(0, first(service.particleLight).getRed(), 0);
		// A colour change rebuilds the particles green but keeps the count of 12 set earlier.
		assertEquals(12, service.particleLight.getChildCount());
	}

	@Test
	public void touchEffectTurnsOffAndTakesItsColour() {
		start();
		set("TouchOnOffPref", false);
		// Switching the touch effect off clears the field to null, not just detaching it.
		assertNull(service.touchEffect);
		set("TouchOnOffPref", true);
		assertTrue(attached(service.touchEffect));
		set("touch_color", Color.BLUE);
		touch(MotionEvent.ACTION_DOWN, 300, 300);
		assertEquals(1, first(service.touchEffect).getBlue(), 0);
		assertEquals(0, first(service.touchEffect).getRed(), 0);
	}

	@Test
	public void deityImageIsReplacedAndFireRebuilt() {
		start();
		// The old fire is kept so the test can check that a new deity image gives a new fire, not
		// the same one moved.
		ParticleSmoke fire = service.particle_smoke;
		set("treePref", "5");
		assertEquals("gfx/ganesha3.png", image(service.sprite_tree));
		assertEquals("gfx/cross1_glow.png", image(service.sprite_tree_glow));
		assertNotSame(fire, service.particle_smoke);
		assertTrue(attached(service.particle_smoke));
		set("treePref", "8");
		assertEquals("gfx/shri_krishna2.png", image(service.sprite_tree));
		set("treePref", "31");
		assertEquals("gfx/lakshmiji.png", image(service.sprite_tree));
		assertTrue(attached(service.sprite_tree) && attached(service.sprite_tree_glow));
		// After three image changes the scene still holds exactly ten children.
		assertEquals(10, service.getEngine().getScene().getChildCount());
	}

	@Test
	public void frameIsReplacedOrRemoved() {
		start();
		set("framePref", "3");
		assertEquals("gfx/frame4.png", image(service.spriteFrame));
		set("framePref", "9");
		assertEquals("gfx/frame5.png", image(service.spriteFrame));
		assertTrue(attached(service.spriteFrame));
		set("FrameOnOffPref", false);
		assertNull(service.spriteFrame);
		// Turning the frame off both nulls it and drops the scene to nine children.
		assertEquals(9, service.getEngine().getScene().getChildCount());
	}

	@Test
	public void fireTurnsOffAndTakesItsColour() {
		start();
		set("fireOnOffPref", false);
		assertNull(service.particle_smoke);
		set("fireOnOffPref", true);
		assertTrue(attached(service.particle_smoke));
		set("fire_color", "2");
		// fire_color is stored as a string, and "2" picks COLORS[2].
		assertEquals(Color.blue(ParticleSmoke.COLORS[2]) / 255f, first(service.particle_smoke).getBlue(), 0);
		assertEquals(10, service.getEngine().getScene().getChildCount());
	}

	@Test
	public void sunRaysTurnOffAndOn() {
		start();
		set("sunRayOnOffPref", false);
		assertNull(service.particleSunRays);
		set("sunRayOnOffPref", true);
		assertTrue(attached(service.particleSunRays));
		// Sun rays rebuilt after being switched back on keep z index 150, the highest in the
		// default scene.
		assertEquals(150, service.particleSunRays.getZIndex());
	}
}
