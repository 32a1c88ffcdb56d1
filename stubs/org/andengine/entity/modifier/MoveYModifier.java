/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends DurationEntityModifier {
    public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
        super(pDuration, pFromY, pToY);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pValue) {
        pItem.setY(pValue);
    }
}
