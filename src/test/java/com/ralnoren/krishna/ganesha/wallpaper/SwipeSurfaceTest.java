/*
 * Checks swipes and surface changes on the running wallpaper. A swipe sets a camera target a
 * quarter screen (270 px) along, and the camera reaches it over several frames and stops at 1080.
 * Touches map into scene coordinates through the camera offset. A surface of the same size keeps
 * the sprites, while a turned surface rebuilds them and re-centres the camera.
 */
package com.ralnoren.krishna.ganesha.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** A swipe scrolls the camera; a new surface size rebuilds the scene. */
public class SwipeSurfaceTest extends WallpaperTestBase {

	@Test
	public void swipeMovesCameraAQuarterScreenSmoothlyWithinBounds() {
		start();
		Camera camera = service.getEngine().getCamera();
		touch(MotionEvent.ACTION_DOWN, 500, 900);
		touch(MotionEvent.ACTION_MOVE, 490, 900);
		frames(1);
		// A 10 px drag leaves the camera at its starting centre of 540.
		assertEquals(540, camera.getCenterX(), 0);

		touch(MotionEvent.ACTION_MOVE, 400, 900);
		frames(1);
		// After one second the centre has moved but by no more than 72, and four seconds later it
		// settles at 540 + 270 = 810.
		assertTrue(camera.getCenterX() > 540 && camera.getCenterX() <= 540 + 72);
		frames(4);
		assertEquals(810, camera.getCenterX(), 0.01f);
		assertEquals(960, camera.getCenterY(), 0);

		touch(MotionEvent.ACTION_MOVE, 300, 900);
		frames(5);
		touch(MotionEvent.ACTION_MOVE, 200, 900);
		frames(5);
		// Two more swipes would reach 1350, but the centre stops at 1080.
		assertEquals(1080, camera.getCenterX(), 0.01f);

		touch(MotionEvent.ACTION_DOWN, 100, 900);
		Sprite shine = (Sprite) service.touchEffect.getChildByIndex(service.touchEffect.getChildCount() - 1);
		// With the centre at 1080 and a width of 1080, screen x 100 maps to scene x 100 + (1080 -
		// 540) = 640.
		assertEquals(100 + 540, shine.getX() + shine.getWidth() / 2, 0.01f);
	}

	@Test
	public void newSurfaceSizeRebuildsSpritesAndRecentres() {
		start();
		Sprite tree = service.sprite_tree;
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		// Reporting the same 1080 by 1920 size again keeps the existing sprites.
		assertSame(tree, service.sprite_tree);

		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1920, 1080);
		assertNotSame(tree, service.sprite_tree);
		assertNull(tree.getParent());
		assertEquals(10, service.getEngine().getScene().getChildCount());
		assertEquals(1920, service.spriteBackground.getWidth(), 0);
		assertEquals(1080, service.spriteFrame.getHeight(), 0);
		assertEquals(1080, service.sprite_tree.getHeight(), 0);
		frames(7);
		Camera camera = service.getEngine().getCamera();
		// After seven seconds the camera has re-centred on the 1920 by 1080 surface at (960, 540).
		assertEquals(960, camera.getCenterX(), 0.01f);
		assertEquals(540, camera.getCenterY(), 0.01f);
		assertEquals(1920, camera.getWidth(), 0);
	}
}
