/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/** Owns the SoundPool that every Sound of the game is loaded into. */
public class SoundManager {
    private static final int MAX_SIMULTANEOUS_STREAMS = 8;

    private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_SIMULTANEOUS_STREAMS).build();

    public SoundPool getSoundPool() {
        return this.mSoundPool;
    }
}
