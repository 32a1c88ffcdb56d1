/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.input.touch;

/** One pointer's touch in camera coordinates. */
public class TouchEvent {
    /**
     * These match MotionEvent's action values, as AndEngine's do, but this stub has no
     * ACTION_OUTSIDE.
     */
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;

    private final float mX;
    private final float mY;
    private final int mAction;
    private final int mPointerID;

    public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
        this.mX = pX;
        this.mY = pY;
        this.mAction = pAction;
        this.mPointerID = pPointerID;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public int getPointerID() {
        return this.mPointerID;
    }

    public boolean isActionDown() {
        return this.mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return this.mAction == ACTION_UP;
    }

    public boolean isActionMove() {
        return this.mAction == ACTION_MOVE;
    }

    public boolean isActionCancel() {
        return this.mAction == ACTION_CANCEL;
    }
}
