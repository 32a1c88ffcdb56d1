/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole view: RenderSurfaceView fills its parent and scales touches. */
public class FillResolutionPolicy {
}
