/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity;

/** What a modifier changes on the entity it runs on. */
public interface IEntity {
    void setY(float pY);

    void setAlpha(float pAlpha);

    void setScale(float pScale);
}
