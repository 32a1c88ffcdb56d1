/* Stand-in for AndEngine (GLES2 anchor-center), which no registry here serves: no OpenGL, no renderer. */
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
    LANDSCAPE_SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    /** The value for Activity.setRequestedOrientation. */
    public final int mActivityInfoOrientation;

    ScreenOrientation(final int pActivityInfoOrientation) {
        this.mActivityInfoOrientation = pActivityInfoOrientation;
    }
}
