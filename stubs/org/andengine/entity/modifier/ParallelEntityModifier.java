/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers at once; done with the longest. */
public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        this.mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        for (final IEntityModifier modifier : this.mModifiers) {
            if (!modifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
