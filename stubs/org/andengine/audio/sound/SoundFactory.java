/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

public final class SoundFactory {
    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Loads the asset into the SoundManager's SoundPool; a missing asset throws IOException. */
    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
            final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        try (AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(path)) {
            return new Sound(pSoundManager, pSoundManager.getSoundPool().load(assetFileDescriptor, 1), path);
        }
    }
}
