/* Stand-in for AndEngine, which no registry serves: only the members this wallpaper calls. It draws nothing. */
package org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape;

/** Fills the whole image; a plain handle in the stand-in. */
public class RectangleBitmapTextureAtlasSourceDecoratorShape {
}
