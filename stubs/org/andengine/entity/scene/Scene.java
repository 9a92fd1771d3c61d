/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

/** The root entity that the engine updates each frame. */
public class Scene extends Entity {
}
