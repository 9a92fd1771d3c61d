/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.vbo;

/** Owns the vertex buffers of sprites; a plain handle in the stand-in. */
public class VertexBufferObjectManager {
}
