/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import android.content.Context;
import android.graphics.BitmapFactory;

/** Makes regions sized from the asset's image; a missing or unreadable asset throws. */
public final class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /**
     * The atlas is ignored: AndEngine adds the image to it as a source that is packed on build,
     * while this stub only reads the image's size.
     */
    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath) {
        final BitmapFactory.Options bounds = decodeBounds(pContext, sAssetBasePath + pAssetPath);
        return new TextureRegion(sAssetBasePath + pAssetPath, bounds.outWidth, bounds.outHeight);
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options bounds = decodeBounds(pContext, sAssetBasePath + pAssetPath);
        return new TiledTextureRegion(sAssetBasePath + pAssetPath, bounds.outWidth / pTileColumns,
                bounds.outHeight / pTileRows);
    }

    private static BitmapFactory.Options decodeBounds(final Context pContext, final String pPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            // A missing asset throws here, where AndEngine's asset source logs the failure and
            // goes on.
            throw new IllegalArgumentException("Missing asset: " + pPath, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: " + pPath);
        }
        return options;
    }
}
