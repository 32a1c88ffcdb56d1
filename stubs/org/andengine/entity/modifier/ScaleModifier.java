/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration, pFromScale, pToScale);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pValue) {
        pItem.setScale(pValue);
    }
}
