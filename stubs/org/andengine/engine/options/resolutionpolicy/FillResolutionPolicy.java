/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

/** Fills the whole surface. A plain handle in the stand-in. */
public class FillResolutionPolicy {
}
