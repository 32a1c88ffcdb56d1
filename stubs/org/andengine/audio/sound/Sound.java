/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.audio.sound;

import android.util.Log;

public class Sound {
    private final SoundManager mSoundManager;
    private final int mSoundID;
    private final String mAssetPath;

    public Sound(final SoundManager pSoundManager, final int pSoundID, final String pAssetPath) {
        this.mSoundManager = pSoundManager;
        this.mSoundID = pSoundID;
        this.mAssetPath = pAssetPath;
    }

    /** Plays the sound once at full volume; the log line says which, where no speaker does. */
    public void play() {
        this.mSoundManager.getSoundPool().play(this.mSoundID, 1f, 1f, 1, 0, 1f);
        Log.i("Sound", "play " + this.mAssetPath);
    }
}
