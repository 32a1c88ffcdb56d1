/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.texture.region;

/** A region cut into equal tiles; its width and height are those of one tile. */
public interface ITiledTextureRegion extends ITextureRegion {
}
