/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of what is shown: entities, touch areas, runnables posted from other threads and an
 * optional child scene (a dialog) over it.
 */
public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    private final List<Runnable> mRunnables = new ArrayList<Runnable>();
    private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
    private IOnAreaTouchListener mOnAreaTouchListener;
    private SpriteBackground mBackground;
    private boolean mBackgroundEnabled = true;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mTouchAreaBindingOnActionMoveEnabled;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public Scene() {
        super(0, 0);
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.remove(pTouchArea);
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        this.mOnAreaTouchListener = pOnAreaTouchListener;
    }

    public SpriteBackground getBackground() {
        // A disabled background reads as null here; AndEngine's getBackground returns the
        // background whether or not it is enabled.
        return this.mBackgroundEnabled ? this.mBackground : null;
    }

    public void setBackground(final SpriteBackground pBackground) {
        this.mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
        this.mBackgroundEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
        this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    public Scene getChildScene() {
        return this.mChildScene;
    }

    /** Shows pChildScene over this one; modal update stops this scene's own update, modal touch its touches. */
    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
            final boolean pModalTouch) {
        // pModalDraw is ignored, as nothing is drawn; AndEngine stops drawing this scene under a
        // modal child.
        this.mChildScene = pChildScene;
        this.mChildSceneModalUpdate = pModalUpdate;
        this.mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        this.mChildScene = null;
    }

    /** Runs pRunnable on the update thread at the start of the scene's next update. */
    public void postRunnable(final Runnable pRunnable) {
        synchronized (this.mRunnables) {
            this.mRunnables.add(pRunnable);
        }
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        final Scene childScene = this.mChildScene;
        if (childScene == null || !this.mChildSceneModalUpdate) {
            final List<Runnable> runnables;
            synchronized (this.mRunnables) {
                runnables = new ArrayList<Runnable>(this.mRunnables);
                this.mRunnables.clear();
            }
            for (final Runnable runnable : runnables) {
                runnable.run();
            }
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Gives a touch to the child scene, else to the area bound to its pointer, else to each area
     * holding it in turn: first the area itself, then the listener. The first that takes it ends it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = this.mChildScene;
        if (childScene != null && (childScene.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) {
            return true;
        }
        final Integer pointerID = pSceneTouchEvent.getPointerID();
        if (pSceneTouchEvent.isActionDown()) {
            this.mTouchAreaBindings.remove(pointerID);
        }
        final ITouchArea boundArea = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()
                ? this.mTouchAreaBindings.remove(pointerID) : this.mTouchAreaBindings.get(pointerID);
        if (boundArea != null && onAreaTouchEvent(pSceneTouchEvent, boundArea)) {
            return true;
        }
        for (final ITouchArea area : this.mTouchAreas) {
            if (area != boundArea && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && onAreaTouchEvent(pSceneTouchEvent, area)) {
                if (pSceneTouchEvent.isActionDown() && this.mTouchAreaBindingOnActionDownEnabled
                        || pSceneTouchEvent.isActionMove() && this.mTouchAreaBindingOnActionMoveEnabled) {
                    this.mTouchAreaBindings.put(pointerID, area);
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(),
                pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])
                || this.mOnAreaTouchListener != null
                        && this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
    }
}
