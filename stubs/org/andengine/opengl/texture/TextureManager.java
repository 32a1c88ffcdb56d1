/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.texture;

/** Holds no textures: nothing is uploaded. */
public class TextureManager {
}
