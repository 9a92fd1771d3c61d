/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** An update handler; the stand-in counts and logs nothing. */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
