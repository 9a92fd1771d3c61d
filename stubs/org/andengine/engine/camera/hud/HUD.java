/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene in screen space that moves with the camera. */
public class HUD extends Scene {
}
