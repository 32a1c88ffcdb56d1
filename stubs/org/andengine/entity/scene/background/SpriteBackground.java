/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/** A sprite drawn behind everything in the scene. */
public class SpriteBackground {
    private final Sprite mSprite;

    public SpriteBackground(final Sprite pSprite) {
        this.mSprite = pSprite;
    }

    public Sprite getSprite() {
        return this.mSprite;
    }
}
