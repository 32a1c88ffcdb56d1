/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.util.modifier;

/** A change over time to an item; onUpdate returns the seconds it used of those given. */
public interface IModifier<T> {
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();
}
