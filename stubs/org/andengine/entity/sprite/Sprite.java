/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An image region placed by its centre, as large as the region; it can take touches. */
public class Sprite extends Entity implements ITouchArea {
    private final ITextureRegion mTextureRegion;
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mTextureRegion = pTextureRegion;
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    @Override
    public float getWidth() {
        return this.mTextureRegion.getWidth();
    }

    @Override
    public float getHeight() {
        return this.mTextureRegion.getHeight();
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        // Scale is ignored here, unlike AndEngine, which tests the touch against the sprite as
        // scaled and rotated.
        return Math.abs(pX - getX()) <= getWidth() / 2 && Math.abs(pY - getY()) <= getHeight() / 2;
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        return new float[] { pX - getX() + getWidth() / 2, pY - getY() + getHeight() / 2 };
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
