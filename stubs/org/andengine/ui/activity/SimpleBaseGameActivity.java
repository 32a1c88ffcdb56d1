/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.ui.activity;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * An Activity that runs a game: engine and view on create, resources and scene on the first
 * resume, the engine started on each resume and stopped on each pause.
 */
public abstract class SimpleBaseGameActivity extends Activity implements IRendererListener {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = onCreateEngine(onCreateEngineOptions());
        final EngineOptions options = this.mEngine.getEngineOptions();
        if (options.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(options.getScreenOrientation().mActivityInfoOrientation);
        onSetContentView();
    }

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The game is made on the first resume, where AndEngine instead creates resources and
        // scene once its GL surface is created.
        if (!this.mGameCreated) {
            this.mGameCreated = true;
            onCreateGame();
        }
        onResumeGame();
    }

    @Override
    protected void onPause() {
        // Only the engine is stopped, because unlike AndEngine's activity there is no surface view
        // to pause.
        super.onPause();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        // Only onGameDestroyed runs: unlike AndEngine, the engine is not destroyed and
        // onDestroyResources is never called.
        super.onDestroy();
        onGameDestroyed();
    }

    protected void onCreateGame() {
        onCreateResources();
        this.mEngine.setScene(onCreateScene());
    }

    public void onResumeGame() {
        this.mEngine.start();
    }

    public void onPauseGame() {
        this.mEngine.stop();
    }

    public void onGameDestroyed() {
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return this.mEngine.getFontManager();
    }

    public SoundManager getSoundManager() {
        return this.mEngine.getSoundManager();
    }
}
