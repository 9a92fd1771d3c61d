/*
 * Checks the scene built on a 1080 by 1920 surface from empty preferences: its ten entities in
 * order with their z indices, the default images, a background the size of the surface and 50
 * particles. It also checks that preferences saved before start are followed.
 */
package com.ralnoren.krishna.ganesha.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;

/** The system creates and shows the wallpaper; the scene follows the saved settings. */
public class StartTest extends WallpaperTestBase {

	@Test
	public void buildsTheWholeSceneFromDefaults() {
		start();
		Scene scene = service.getEngine().getScene();
		List<Entity> expected = Arrays.asList(service.spriteBackground, service.particleLight, service.spriteGradient,
				service.spriteRotateImage, service.particle_smoke, service.sprite_tree_glow, service.sprite_tree,
				service.spriteFrame, service.touchEffect, service.particleSunRays);
		List<Entity> children = new ArrayList<Entity>();
		List<Integer> z = new ArrayList<Integer>();
		for(int i = 0; i < scene.getChildCount(); i++){
			children.add(scene.getChildByIndex(i));
			z.add(scene.getChildByIndex(i).getZIndex());
		}
		assertEquals(expected, children);
		// Child order and z indices are compared together, so the order within the ties at 25 and
		// 30 is also fixed by this test.
		assertEquals(Arrays.asList(0, 20, 22, 25, 25, 29, 30, 30, 55, 150), z);
		assertEquals("gfx/background.jpg", image(service.spriteBackground));
		assertEquals("gfx/lakshmiji.png", image(service.sprite_tree));
		assertEquals("gfx/cross1_glow.png", image(service.sprite_tree_glow));
		assertEquals("gfx/frame1.png", image(service.spriteFrame));
		assertEquals(1080, service.spriteBackground.getWidth(), 0);
		assertEquals(1920, service.spriteBackground.getHeight(), 0);
		assertEquals(50, service.particleLight.getChildCount());
	}

	@Test
	public void followsSavedSettings() {
		// Preferences are committed before start so the first build reads them, with treePref "2"
		// expected to show hanumanji1.png.
		prefs().edit().putString("treePref", "2").putBoolean("FrameOnOffPref", false).putInt("intensity", 7).commit();
		start();
		assertEquals("gfx/hanumanji1.png", image(service.sprite_tree));
		assertFalse(attached(service.spriteFrame));
		assertEquals(7, service.particleLight.getChildCount());
		assertTrue(attached(service.sprite_tree));
	}
}
