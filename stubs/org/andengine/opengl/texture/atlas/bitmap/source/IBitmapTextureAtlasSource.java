/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image placed on a bitmap atlas. */
public interface IBitmapTextureAtlasSource {
}
