/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.texture.region;

/** Equal tiles of one image asset; width and height are those of one tile. */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    public TiledTextureRegion(final String pAssetPath, final float pTileWidth, final float pTileHeight) {
        super(pAssetPath, pTileWidth, pTileHeight);
    }

    @Override
    public ITextureRegion deepCopy() {
        return new TiledTextureRegion(toString(), getWidth(), getHeight());
    }
}
