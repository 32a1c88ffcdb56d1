/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final FillResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    /**
     * The audio, touch and render flags are stored but never read. AndEngine's Engine throws from
     * getSoundManager unless sound was asked for here, while this stub's Engine always has one.
     */
    private final AudioOptions mAudioOptions = new AudioOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mFullscreen = pFullscreen;
        this.mScreenOrientation = pScreenOrientation;
        this.mResolutionPolicy = pResolutionPolicy;
        this.mCamera = pCamera;
    }

    public boolean isFullscreen() {
        return this.mFullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return this.mScreenOrientation;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public AudioOptions getAudioOptions() {
        return this.mAudioOptions;
    }

    public TouchOptions getTouchOptions() {
        return this.mTouchOptions;
    }

    public RenderOptions getRenderOptions() {
        return this.mRenderOptions;
    }

    public static class AudioOptions {
        private boolean mNeedsSound;

        public AudioOptions setNeedsSound(final boolean pNeedsSound) {
            this.mNeedsSound = pNeedsSound;
            return this;
        }
    }

    public static class TouchOptions {
        private boolean mNeedsMultiTouch;
        private long mTouchEventIntervalMilliseconds;

        public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
            this.mNeedsMultiTouch = pNeedsMultiTouch;
            return this;
        }

        public TouchOptions setTouchEventIntervalMilliseconds(final long pMilliseconds) {
            this.mTouchEventIntervalMilliseconds = pMilliseconds;
            return this;
        }
    }

    public static class RenderOptions {
        private boolean mDithering;

        public RenderOptions setDithering(final boolean pDithering) {
            this.mDithering = pDithering;
            return this;
        }
    }
}
