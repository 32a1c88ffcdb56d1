/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier pLoopCount times, telling the listener when it starts and when it is done. */
public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private final IEntityModifierListener mListener;
    private int mLoop;
    private boolean mStarted;

    public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount,
            final IEntityModifierListener pListener) {
        this.mModifier = pModifier;
        this.mLoopCount = pLoopCount;
        this.mListener = pListener;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (!this.mStarted) {
            this.mStarted = true;
            // A null listener throws here; AndEngine's accepts null.
            this.mListener.onModifierStarted(this, pItem);
        }
        float left = pSecondsElapsed;
        while (!isFinished()) {
            left -= this.mModifier.onUpdate(left, pItem);
            if (!this.mModifier.isFinished()) {
                break;
            }
            if (++this.mLoop == this.mLoopCount) {
                this.mListener.onModifierFinished(this, pItem);
            } else {
                this.mModifier.reset();
            }
        }
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        // A pLoopCount of -1 is finished at once here; AndEngine takes -1 to loop forever.
        return this.mLoop >= this.mLoopCount;
    }

    @Override
    public void reset() {
        this.mLoop = 0;
        this.mStarted = false;
        this.mModifier.reset();
    }
}
