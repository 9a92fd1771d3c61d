package com.ralnoren.krishna.ganesha.wallpaper;

import org.andengine.entity.Entity;

/**
 * A touch effect: an entity of the scene that the service hands each touch to, in scene
 * coordinates.
 */
public abstract class Touch extends Entity {

	public abstract void touch(float x, float y);
}
