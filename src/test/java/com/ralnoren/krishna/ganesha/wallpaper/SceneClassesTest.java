/*
 * Drives the running wallpaper a frame at a time to check that every animated part moves and that
 * touches leave shines of the chosen colour that fade away. It also builds ParticleLight and
 * ParticleSmoke directly to check their child counts, their wrapping and their fire-ring geometry.
 * For those direct builds it passes a null buffer manager, so no service has to run.
 */
package com.ralnoren.krishna.ganesha.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

/** Animation and touch shine, and the rules the wallpaper's own scene classes rest on. */
public class SceneClassesTest extends WallpaperTestBase {
	/**
	 * The texture is null, and the particle constructors shown read only the region's 32 by 32
	 * size.
	 */
	TextureRegion region = new TextureRegion(null, new EmptyBitmapTextureAtlasSource(32, 32));

	@Test
	public void everythingAnimatesFrameByFrame() {
		start();
		float glowAlpha = service.sprite_tree_glow.getAlpha();
		float rotation = service.spriteRotateImage.getRotation();
		Sprite light = first(service.particleLight), flame = first(service.particle_smoke), ray = first(service.particleSunRays);
		float lightX = light.getX(), flameY = flame.getY(), rayRotation = ray.getRotation();
		frames(1);
		// With a delta, assertNotEquals needs the values to differ by more than it after one
		// second: glow alpha by more than 0.1 and rotation by more than a degree, while the
		// particles and the ray may move by any amount.
		assertNotEquals(glowAlpha, service.sprite_tree_glow.getAlpha(), 0.1f);
		assertNotEquals(rotation, service.spriteRotateImage.getRotation(), 1f);
		assertNotEquals(lightX, light.getX(), 0f);
		assertNotEquals(flameY, flame.getY(), 0f);
		assertNotEquals(rayRotation, ray.getRotation(), 0f);
	}

	@Test
	public void touchLeavesColouredShinesThatFade() {
		prefs().edit().putInt("touch_color", Color.RED).commit();
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_MOVE, 110, 210);
		Entity shines = service.touchEffect;
		assertEquals(2, shines.getChildCount());
		Sprite shine = (Sprite) shines.getChildByIndex(1);
		assertEquals(110, shine.getX() + shine.getWidth() / 2, 0.01f);
		assertEquals(210, shine.getY() + shine.getHeight() / 2, 0.01f);
		assertEquals(1, shine.getRed(), 0);
		assertEquals(0, shine.getGreen(), 0);
		// Starting at full alpha, a shine loses 1 / 0.8 = 1.25 alpha per second, so it is detached
		// within 0.8 s and three seconds leave none.
		frames(3);
		assertEquals(0, shines.getChildCount());
	}

	@Test
	public void particleLightKeepsItsCountAndItsArea() {
		// Colour -1 has every channel at 255, so the particles are untinted white.
		assertEquals(0, new ParticleLight(0, 0, 100, 100, region, null, -1).getChildCount());
		ParticleLight light = new ParticleLight(3, 100, 200, 300, region, null, -1);
		assertEquals(3, light.getChildCount());
		// One short update wraps the particle back into the area: x = 100 + wrap(900, 200) = 200
		// and y = wrap(-500, 300) = 100, each moved by under a pixel of drift.
		first(light).setPosition(1000, -500);
		light.onUpdate(0.01f);
		assertTrue(first(light).getX() >= 100 && first(light).getX() < 300);
		assertTrue(first(light).getY() >= 0 && first(light).getY() < 300);
	}

	float distance(ParticleSmoke fire) {
		Sprite flame = first(fire);
		// Distance from the first flame's centre to the fire point (500, 900). The first flame
		// starts at age 0 on the ring, so this equals the radius, treeHeight * 0.3.
		return (float) Math.hypot(flame.getX() + flame.getWidth() / 2 - 500, flame.getY() + flame.getHeight() / 2 - 900);
	}

	@Test
	public void fireRingFollowsTreeHeightAndColourTable() {
		float small = distance(new ParticleSmoke(true, 500, 900, region, null, 1080, 1000, 0, 1920));
		assertTrue(small > 0);
		// A tree height of 2000 gives a radius of 600, twice the 300 from 1000, and with circular
		// false the flame centres on the point.
		assertEquals(2 * small, distance(new ParticleSmoke(true, 500, 900, region, null, 1080, 2000, 0, 1920)), 0.01f);
		assertEquals(0, distance(new ParticleSmoke(false, 500, 900, region, null, 1080, 2000, 0, 1920)), 0.01f);

		int last = ParticleSmoke.COLORS[ParticleSmoke.COLORS.length - 1];
		// fireColour 99 is out of range, so the flames take the table's last colour.
		Sprite flame = first(new ParticleSmoke(true, 500, 900, region, null, 1080, 1000, 99, 1920));
		assertEquals(Color.red(last) / 255f, flame.getRed(), 0);
		assertEquals(Color.blue(last) / 255f, flame.getBlue(), 0);
		flame = first(new ParticleSmoke(true, 500, 900, region, null, 1080, 1000, 0, 1920));
		assertEquals(Color.green(ParticleSmoke.COLORS[0]) / 255f, flame.getGreen(), 0);
	}
}
