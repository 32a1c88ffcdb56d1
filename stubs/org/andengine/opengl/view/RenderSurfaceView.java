/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.view;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's view: draws nothing, and hands each pointer of a touch to the engine in camera
 * coordinates, the camera stretched over the view, y up.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    /**
     * The listener is ignored: this view has no GL renderer, so unlike AndEngine's it never tells
     * the listener that the surface was created or changed.
     */
    public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
        this.mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        final int action;
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                action = TouchEvent.ACTION_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                action = TouchEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_CANCEL:
                action = TouchEvent.ACTION_CANCEL;
                break;
            default:
                return false;
        }
        final boolean onePointer = pMotionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || pMotionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        final Camera camera = this.mEngine.getCamera();
        for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
            if (!onePointer || i == pMotionEvent.getActionIndex()) {
                final float x = camera.getXMin() + pMotionEvent.getX(i) * camera.getWidth() / getWidth();
                final float y = camera.getYMin() + (1 - pMotionEvent.getY(i) / getHeight()) * camera.getHeight();
                this.mEngine.onTouch(new TouchEvent(x, y, action, pMotionEvent.getPointerId(i)));
            }
        }
        return true;
    }
}
