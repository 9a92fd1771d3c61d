/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.util;

/** The OpenGL state handed to surface callbacks; a plain handle in the stand-in. */
public class GLState {
}
