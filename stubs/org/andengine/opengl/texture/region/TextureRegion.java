/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.texture.region;

/** A region of an image asset, as large as the image; toString gives the asset's path. */
public class TextureRegion implements ITextureRegion {
    private final String mAssetPath;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final String pAssetPath, final float pWidth, final float pHeight) {
        this.mAssetPath = pAssetPath;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public ITextureRegion deepCopy() {
        return new TextureRegion(this.mAssetPath, this.mWidth, this.mHeight);
    }

    @Override
    public String toString() {
        return this.mAssetPath;
    }
}
