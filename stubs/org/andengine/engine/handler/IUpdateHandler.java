/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine.handler;

/** Called by the engine once a frame. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
