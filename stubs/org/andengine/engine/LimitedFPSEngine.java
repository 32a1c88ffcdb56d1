/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** An Engine that updates at most pFramesPerSecond times a second. */
public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions, pFramesPerSecond);
    }
}
