/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * A thing in the scene, placed by its centre, y up. Its lists take changes from other threads
 * while the update thread walks them.
 */
public class Entity implements IEntity {
    private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
    private Entity mParent;
    private float mX;
    private float mY;
    private float mAlpha = 1;
    private float mScale = 1;

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setX(final float pX) {
        this.mX = pX;
    }

    @Override
    public void setY(final float pY) {
        this.mY = pY;
    }

    public float getWidth() {
        return 0;
    }

    public float getHeight() {
        return 0;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    @Override
    public void setScale(final float pScale) {
        this.mScale = pScale;
    }

    /**
     * Culling and blend settings are dropped here, as nothing is drawn; AndEngine keeps them for
     * its draw pass.
     */
    public void setCullingEnabled(final boolean pCullingEnabled) {
    }

    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
    }

    public Entity getParent() {
        return this.mParent;
    }

    public List<Entity> getChildren() {
        return this.mChildren;
    }

    public void attachChild(final Entity pEntity) {
        if (pEntity.mParent != null) {
            throw new IllegalStateException("The entity already has a parent.");
        }
        pEntity.mParent = this;
        this.mChildren.add(pEntity);
    }

    public boolean detachChild(final Entity pEntity) {
        if (!this.mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.mParent = null;
        return true;
    }

    public boolean detachSelf() {
        final Entity parent = this.mParent;
        return parent != null && parent.detachChild(this);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    public final void onUpdate(final float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /** Runs the modifiers, dropping those that are done, then updates the children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : this.mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                this.mEntityModifiers.remove(modifier);
            }
        }
        for (final Entity child : this.mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
