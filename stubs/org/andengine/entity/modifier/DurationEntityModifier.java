/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs for a duration, applying a value that goes linearly from pFromValue to pToValue. */
public abstract class DurationEntityModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFromValue;
    private final float mToValue;
    private float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
        this.mDuration = pDuration;
        this.mFromValue = pFromValue;
        this.mToValue = pToValue;
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (isFinished()) {
            return 0;
        }
        final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
        this.mSecondsElapsed += used;
        final float progress = this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration;
        onSetValue(pItem, this.mFromValue + (this.mToValue - this.mFromValue) * progress);
        return used;
    }

    @Override
    public boolean isFinished() {
        return this.mSecondsElapsed >= this.mDuration;
    }

    @Override
    public void reset() {
        this.mSecondsElapsed = 0;
    }
}
