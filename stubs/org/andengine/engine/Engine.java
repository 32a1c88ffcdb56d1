/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.engine;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs the scene's updates on the main thread's Looper while started, one every frame, each with
 * the time elapsed since the last one by SystemClock.
 */
public class Engine {
    private static final int DEFAULT_FRAMES_PER_SECOND = 60;

    private final EngineOptions mEngineOptions;
    private final long mFrameMilliseconds;
    /**
     * Updates run on the main thread through this Handler; in AndEngine a separate update thread
     * runs them, apart from the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private volatile boolean mRunning;
    private long mLastTick;
    private Scene mScene;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - Engine.this.mLastTick) / 1000f;
            Engine.this.mLastTick = now;
            if (Engine.this.mScene != null) {
                Engine.this.mScene.onUpdate(secondsElapsed);
            }
            Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMilliseconds);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this(pEngineOptions, DEFAULT_FRAMES_PER_SECOND);
    }

    protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        this.mEngineOptions = pEngineOptions;
        this.mFrameMilliseconds = Math.max(1, Math.round(1000f / pFramesPerSecond));
    }

    public synchronized void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTick = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mTick, this.mFrameMilliseconds);
        }
    }

    public synchronized void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mTick);
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    /** Hands a touch, in camera coordinates, to the scene on the calling thread. */
    public void onTouch(final TouchEvent pTouchEvent) {
        if (this.mScene != null) {
            this.mScene.onSceneTouchEvent(pTouchEvent);
        }
    }

    public EngineOptions getEngineOptions() {
        return this.mEngineOptions;
    }

    public Camera getCamera() {
        return this.mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }
}
