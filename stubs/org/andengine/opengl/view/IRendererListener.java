/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.view;

/** Told of the render surface's life; with no renderer here, nothing is told. */
public interface IRendererListener {
}
