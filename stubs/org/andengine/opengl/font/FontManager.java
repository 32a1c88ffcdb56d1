/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.font;

/** Holds no font textures: nothing is uploaded. */
public class FontManager {
}
