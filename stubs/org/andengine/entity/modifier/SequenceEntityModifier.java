/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after another, passing time left over by one on to the next. */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrent;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this.mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float left = pSecondsElapsed;
        while (this.mCurrent < this.mModifiers.length) {
            left -= this.mModifiers[this.mCurrent].onUpdate(left, pItem);
            if (!this.mModifiers[this.mCurrent].isFinished()) {
                break;
            }
            this.mCurrent++;
        }
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return this.mCurrent == this.mModifiers.length;
    }

    @Override
    public void reset() {
        this.mCurrent = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
